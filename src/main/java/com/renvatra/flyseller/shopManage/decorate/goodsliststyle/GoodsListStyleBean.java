package com.renvatra.flyseller.shopManage.decorate.goodsliststyle;

import java.util.List;

/**
 * The goods list styles of one template: each with its preview (cover, ar = width / height) and
 * whether the template uses it (isUsed 1); shopLink opens the shop.
 */
public class GoodsListStyleBean {

    private String templateId;
    private String shopLink;
    private List<ListBean> list;

    public String getTemplateId() {
        return templateId;
    }

    public String getShopLink() {
        return shopLink;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String name;
        private String cover;
        private double ar;
        private int isUsed;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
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
    }
}
