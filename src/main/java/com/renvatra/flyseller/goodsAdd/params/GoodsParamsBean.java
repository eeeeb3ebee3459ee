package com.renvatra.flyseller.goodsAdd.params;

import java.util.List;

/**
 * The shop's SKU properties (such as size and colour), each with the values to choose from.
 */
public class GoodsParamsBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String key;
        private List<String> values;

        public String getKey() {
            return key;
        }

        public List<String> getValues() {
            return values;
        }
    }
}
