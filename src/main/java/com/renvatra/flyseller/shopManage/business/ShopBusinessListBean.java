package com.renvatra.flyseller.shopManage.business;

import java.util.List;

/**
 * The businesses a shop may choose as its main one; selected marks the shop's current choice.
 */
public class ShopBusinessListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String businessId;
        private String name;
        private boolean selected;

        public String getBusinessId() {
            return businessId;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
