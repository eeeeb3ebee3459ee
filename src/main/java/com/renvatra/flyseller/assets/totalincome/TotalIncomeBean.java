package com.renvatra.flyseller.assets.totalincome;

import com.jalrodex.common.bean.PageBean;

/**
 * One page of the income (or refund) entries, with the total shown above them.
 */
public class TotalIncomeBean extends PageBean<TotalIncomeBean.ListBean> {

    private String amount;

    public String getAmount() {
        return amount;
    }

    /**
     * One entry: icon URL, name, time and amount as shown, and the flylamp:// link it opens.
     */
    public static class ListBean {
        private String icon;
        private String name;
        private String time;
        private String amount;
        private String link;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public String getAmount() {
            return amount;
        }

        public String getLink() {
            return link;
        }
    }
}
