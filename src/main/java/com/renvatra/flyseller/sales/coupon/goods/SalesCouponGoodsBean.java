package com.renvatra.flyseller.sales.coupon.goods;

import com.jalrodex.common.bean.PageBean;

import java.util.List;

/**
 * One page of the shop's goods to choose from, with the groups to filter them by. isSelected
 * marks the goods that the coupon or discount already holds; the screen toggles it as the seller
 * taps.
 */
public class SalesCouponGoodsBean extends PageBean<SalesCouponGoodsBean.ListBean> {

    private List<GroupListBean> groupList;

    public List<GroupListBean> getGroupList() {
        return groupList;
    }

    /**
     * A group of goods: its name and the groupId (value) that lists it.
     */
    public static class GroupListBean {
        private String name;
        private String value;
        private boolean isSelected;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public boolean isIsSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }

    /**
     * One of the goods: picture, title, price, sales and stock as shown.
     */
    public static class ListBean {
        private String itemId;
        private String title;
        private String image;
        private String price;
        private String sales;
        private String quantity;
        private boolean isSelected;

        public String getItemId() {
            return itemId;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }

        public String getSales() {
            return sales;
        }

        public String getQuantity() {
            return quantity;
        }

        public boolean isIsSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }
}
