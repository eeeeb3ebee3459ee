package com.renvatra.flyseller.shipping.detail;

import java.util.List;

/**
 * One shipping template: its title, the header row of its tables (menu) and its tables, each with
 * a title and rows of cells.
 */
public class ShippingDetailBean {

    private String title;
    private List<String> menu;
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public List<String> getMenu() {
        return menu;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title;
        private List<List<String>> list;

        public String getTitle() {
            return title;
        }

        public List<List<String>> getList() {
            return list;
        }
    }
}
