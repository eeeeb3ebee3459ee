package com.renvatra.flyseller.sales.discount.choosecoupon;

import com.renvatra.flyseller.sales.coupon.list.SalesCouponListBean;

import java.util.List;

/**
 * The shop's coupons that a discount may give away.
 */
public class ChooseCouponBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One coupon, shown as in the coupon list; isSelected marks the one the discount gives now.
     */
    public static class ListBean extends SalesCouponListBean.ListBean {
        private String couponId;
        private boolean isSelected;

        public String getCouponId() {
            return couponId;
        }

        public boolean isIsSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }
}
