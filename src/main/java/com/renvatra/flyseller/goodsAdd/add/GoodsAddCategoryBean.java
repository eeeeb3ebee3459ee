/*
 * Holds the item categories as a two-level tree: each entry pairs a top category with its
 * sub-categories.
 */
package com.renvatra.flyseller.goodsAdd.add;

import java.util.List;

/**
 * The item categories: each top category with its sub-categories.
 */
public class GoodsAddCategoryBean {

    /**
     * Has no initializer or setter, so getList returns null until the field is filled.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private CategoryBean parent;
        private List<CategoryBean> children;

        public CategoryBean getParent() {
            return parent;
        }

        public List<CategoryBean> getChildren() {
            return children;
        }

        /**
         * One id and name shape serves both the parent and every child.
         */
        public static class CategoryBean {
            private String categoryId;
            private String name;

            public String getCategoryId() {
                return categoryId;
            }

            public String getName() {
                return name;
            }
        }
    }
}
