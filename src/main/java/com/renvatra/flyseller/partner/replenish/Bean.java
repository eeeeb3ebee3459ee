package com.renvatra.flyseller.partner.replenish;

import java.util.List;

/**
 * A position and the lower positions from which it can be reached by paying the difference.
 */
class Bean {

    private String name;
    private List<ListBean> list;

    String getName() {
        return name;
    }

    List<ListBean> getList() {
        return list;
    }

    /**
     * One lower position and the amount that moves it up.
     */
    static class ListBean {
        private String relatedPartnerId;
        private String name;
        private String price;

        String getRelatedPartnerId() {
            return relatedPartnerId;
        }

        String getName() {
            return name;
        }

        String getPrice() {
            return price;
        }
    }
}
