package com.renvatra.flyseller.shopManage.decorate.home;

import java.util.List;

/**
 * The shop templates: each with its preview (cover, ar = width / height), whether the shop uses
 * it (isUsed 1) and the link that opens it.
 */
public class ShopDecorateBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title;
        private String cover;
        private double ar;
        private int isUsed;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public double getAr() {
            return ar;
        }

        public int getIsUsed() {
            return isUsed;
        }

        public String getLink() {
            return link;
        }
    }
}
