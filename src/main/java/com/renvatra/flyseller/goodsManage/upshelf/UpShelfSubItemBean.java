/*
 * Public-field holder with min price, max price and SKU id strings.
 */
package com.renvatra.flyseller.goodsManage.upshelf;

public class UpShelfSubItemBean {
    public String minPrice;
    public String maxPrice;
    public String skuId;
}
