/*
 * Holds the shipping templates as read-only id and title pairs; with no initializer, getList
 * returns null until the list is filled.
 */
package com.renvatra.flyseller.goodsAdd.add;

import java.util.List;

/**
 * The shop's shipping templates that an item may use.
 */
public class GoodsAddShippingBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String templateId;
        private String title;

        public String getTemplateId() {
            return templateId;
        }

        public String getTitle() {
            return title;
        }
    }
}
