package com.renvatra.flyseller.partner.list;

import com.jalrodex.common.bean.PageBean;

/**
 * One page of the partner positions.
 */
class Bean extends PageBean<Bean.ListBean> {

    /**
     * One position: its name, the position above it, its price and its commission on sales.
     */
    static class ListBean {
        private String partnerId;
        private String name;
        private String parentName;
        private String price;
        private String commission;

        String getPartnerId() {
            return partnerId;
        }

        String getName() {
            return name;
        }

        String getParentName() {
            return parentName;
        }

        String getPrice() {
            return price;
        }

        String getCommission() {
            return commission;
        }
    }
}
