package com.renvatra.flyseller.util.event;

import java.util.List;
import java.util.Map;

/**
 * 规格 确认后，把选中的规格值和每个SKU的价格库存带回商品编辑页
 */
public class GoodsAddParamsConfirmEvent {

    /**
     * Property key → chosen values, and "\"" + values + "\"" → [price, stock] of each SKU; null
     * when nothing was chosen.
     */
    public Map<String, List<String>> list;
    public List<SkusBean> skus;

    public GoodsAddParamsConfirmEvent(Map<String, List<String>> list, List<SkusBean> skus) {
        this.list = list;
        this.skus = skus;
    }

    /**
     * The chosen map as it travels in the params screen's "paramsSelected" extra.
     */
    public static class ListBean {
        private Map<String, List<String>> params;

        public Map<String, List<String>> getParams() {
            return params;
        }

        public void setParams(Map<String, List<String>> params) {
            this.params = params;
        }
    }

    public static class SkusBean extends Sku<SkusBean.PropertiesBean> {

        public static class PropertiesBean {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

    /**
     * A SKU's price and stock, and its property values as beans of type P.
     */
    public static class Sku<P> {
        private String price;
        private String quantity;
        private List<P> properties;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public List<P> getProperties() {
            return properties;
        }

        public void setProperties(List<P> properties) {
            this.properties = properties;
        }
    }
}
