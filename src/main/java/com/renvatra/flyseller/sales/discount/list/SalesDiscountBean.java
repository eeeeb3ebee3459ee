package com.renvatra.flyseller.sales.discount.list;

import com.jalrodex.common.bean.PageBean;

/**
 * One page of the full-reduction discounts of one state, with the cursor of the next page.
 */
public class SalesDiscountBean extends PageBean<SalesDiscountBean.ListBean> {

    /**
     * One discount as shown: name, time span, condition, what it gives, icon and the link that
     * opens it.
     */
    public static class ListBean {
        private String name;
        private String time;
        private String condition;
        private String preferential;
        private String icon;
        private String link;

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public String getCondition() {
            return condition;
        }

        public String getPreferential() {
            return preferential;
        }

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }
    }
}
