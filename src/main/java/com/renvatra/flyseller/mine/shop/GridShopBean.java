package com.renvatra.flyseller.mine.shop;

import java.util.List;

/**
 * The seller's shops for the grid picker: each with its id, name and logo.
 */
public class GridShopBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String shopId;
        private String name;
        private String logo;

        public String getShopId() {
            return shopId;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }
    }
}
