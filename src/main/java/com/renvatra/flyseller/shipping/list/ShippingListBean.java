package com.renvatra.flyseller.shipping.list;

import java.util.List;

/**
 * The shop's shipping templates, each with its title and the link to its detail.
 */
public class ShippingListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }
    }
}
