/*
 * Holds the applicable-scope settings of a coupon as four strings: an order price, an
 * original-price flag, the item ids and an introduction. Numbers and flags stay as text, and none
 * of them is validated here.
 */
package com.renvatra.flyseller.util.event;

/**
 * 设置 的适用范围 成功
 */
public class SalesCouponUseSucEvent {
    public String orderPrice;
    public String isOriginalPrice;  //是否参与活动 0 是 1否
    public String itemIds;
    public String introduction;

    public SalesCouponUseSucEvent(String orderPrice, String isOriginalPrice, String itemIds, String introduction) {
        this.orderPrice = orderPrice;
        this.isOriginalPrice = isOriginalPrice;
        this.itemIds = itemIds;
        this.introduction = introduction;
    }
}
