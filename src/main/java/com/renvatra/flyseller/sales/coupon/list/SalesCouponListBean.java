package com.renvatra.flyseller.sales.coupon.list;

import com.renvatra.flyseller.widget.DialogShareFragment;

import com.jalrodex.common.bean.PageBean;

/**
 * One page of the coupons of one state: the rows, the cursor of the next page and whether this
 * was the last one.
 */
public class SalesCouponListBean extends PageBean<SalesCouponListBean.ListBean> {

    /**
     * One coupon: face value and use condition as shown, how many were used, taken and issued, the
     * link that opens it and its share card.
     */
    public static class ListBean {
        private String name;
        private String faceWorth;
        private String condition;
        private String usedNum;
        private String sendNum;
        private String totalNum;
        private String link;
        private DialogShareFragment.ShareInfo share;

        public String getName() {
            return name;
        }

        public String getFaceWorth() {
            return faceWorth;
        }

        public String getCondition() {
            return condition;
        }

        public String getUsedNum() {
            return usedNum;
        }

        public String getSendNum() {
            return sendNum;
        }

        public String getTotalNum() {
            return totalNum;
        }

        public String getLink() {
            return link;
        }

        public DialogShareFragment.ShareInfo getShare() {
            return share;
        }
    }
}
