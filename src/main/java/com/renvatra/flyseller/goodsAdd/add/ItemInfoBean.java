/*
 * Carries an item in two parts, the item itself and its distribution info, through plain holders
 * with no logic: values go in by setters and come out by getters. Several nested types extend the
 * event classes' types without adding fields, so they keep those shapes under local names. Fields
 * start null, and item and distributeInfo have no setters, so a bean built in code holds neither
 * until something else fills them.
 */
package com.renvatra.flyseller.goodsAdd.add;

import com.renvatra.flyseller.util.event.GoodsAddParamsConfirmEvent;
import com.renvatra.flyseller.util.event.GoodsAddTextPicConfirmEvent;

import java.util.List;

/**
 * An item as the add/edit screen sends and loads it: the item itself (covers, name, SKUs, shipping,
 * category, groups, text and pictures) and its distribution info (a policy and the price range of
 * each SKU). Prices are yuan strings, as typed.
 */
public class ItemInfoBean {

    private ItemBean item;
    private DistributeInfoBean distributeInfo;

    public ItemBean getItem() {
        return item;
    }

    public DistributeInfoBean getDistributeInfo() {
        return distributeInfo;
    }

    public static class ItemBean {
        /**
         * Has a setter but no getter, so within this class it can only be written.
         */
        private String itemId;
        private List<String> covers;
        private String name;
        /**
         * "0": one SKU without properties; "1" or "2": SKUs with that many properties each.
         */
        private String propertyType;
        /**
         * Kept apart from distributeInfo's SKU list; nothing in this class ties the two lists
         * together by index or id.
         */
        private List<SkusBean> skus;
        private String shippingTemplateId;
        /**
         * Has a getter but no setter, so only loaded data fills it; setShippingTemplateId leaves
         * this name unchanged, and after an edit the two can disagree.
         */
        private String shippingTemplateName;
        private String categoryId;
        /**
         * Like the shipping name, it is read-only, and setCategoryId does not update it.
         */
        private String categoryName;
        private List<String> groupIds;
        private List<ContentBean> content;

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public List<String> getCovers() {
            return covers;
        }

        public void setCovers(List<String> covers) {
            this.covers = covers;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPropertyType() {
            return propertyType;
        }

        public void setPropertyType(String propertyType) {
            this.propertyType = propertyType;
        }

        public List<SkusBean> getSkus() {
            return skus;
        }

        public void setSkus(List<SkusBean> skus) {
            this.skus = skus;
        }

        public String getShippingTemplateId() {
            return shippingTemplateId;
        }

        public void setShippingTemplateId(String shippingTemplateId) {
            this.shippingTemplateId = shippingTemplateId;
        }

        public String getShippingTemplateName() {
            return shippingTemplateName;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public List<String> getGroupIds() {
            return groupIds;
        }

        public void setGroupIds(List<String> groupIds) {
            this.groupIds = groupIds;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        /**
         * Takes its fields from the params event's generic SKU type, bound to its own nested
         * PropertiesBean.
         */
        public static class SkusBean extends GoodsAddParamsConfirmEvent.Sku<SkusBean.PropertiesBean> {

            /**
             * Adds no fields; it names the event's property type inside ItemBean.
             */
            public static class PropertiesBean extends GoodsAddParamsConfirmEvent.SkusBean.PropertiesBean {
            }
        }

        /**
         * One block of the description: a "text" or an "image". imagePath (the picked file), ar
         * (the image's width over its height, given by the server) and textHint only serve the
         * text and pictures editor.
         */
        public static class ContentBean extends GoodsAddTextPicConfirmEvent.TextPicBean {
        }
    }

    /**
     * policyId has a setter while policy does not, so setPolicyId changes only the id and
     * getPolicy keeps returning whatever policy was loaded.
     */
    public static class DistributeInfoBean {
        private String policyId;
        private PolicyBean policy;
        /**
         * Uses this class's own SkusBean (prices and range), not ItemBean.SkusBean, though both
         * share a name.
         */
        private List<SkusBean> skus;

        public String getPolicyId() {
            return policyId;
        }

        public void setPolicyId(String policyId) {
            this.policyId = policyId;
        }

        public PolicyBean getPolicy() {
            return policy;
        }

        public List<SkusBean> getSkus() {
            return skus;
        }

        public void setSkus(List<SkusBean> skus) {
            this.skus = skus;
        }

        /**
         * Holds only a policyId, which may differ from the outer policyId once setPolicyId has
         * been called.
         */
        public static class PolicyBean {
            private String policyId;

            public String getPolicyId() {
                return policyId;
            }
        }

        /**
         * A SKU's sale price and the range distributors may sell it at.
         */
        public static class SkusBean {
            /**
             * All three are strings as typed, so comparing them, for example checking minPrice
             * "9.9" against maxPrice "19.9", needs parsing first; string order would put "19.9"
             * before "9.9".
             */
            private String price;
            private String minPrice;
            private String maxPrice;
            /**
             * Uses the nested PropertiesBean below, not ItemBean's one of the same name.
             */
            private List<PropertiesBean> properties;

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getMinPrice() {
                return minPrice;
            }

            public void setMinPrice(String minPrice) {
                this.minPrice = minPrice;
            }

            public String getMaxPrice() {
                return maxPrice;
            }

            public void setMaxPrice(String maxPrice) {
                this.maxPrice = maxPrice;
            }

            public List<PropertiesBean> getProperties() {
                return properties;
            }

            public void setProperties(List<PropertiesBean> properties) {
                this.properties = properties;
            }

            /**
             * Like ItemBean's, it adds no fields to the event's property type.
             */
            public static class PropertiesBean extends GoodsAddParamsConfirmEvent.SkusBean.PropertiesBean {
            }
        }
    }
}
