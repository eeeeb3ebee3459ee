/*
 * Public-field holder for one SKU price row; PriceHolder writes minPrice and maxPrice.
 */
package com.renvatra.flyseller.goodsManage.upshelf;

public class UpShelfItemBean {
    public String spec;
    public String price;
    public String maxPrice;
    public String minPrice;
    public String skuId;
}
