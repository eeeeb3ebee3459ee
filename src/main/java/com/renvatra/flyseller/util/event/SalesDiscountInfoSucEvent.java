/*
 * Groups five strings (price, reduction, free-shipping flag, points and a coupon id) that the
 * constructor copies as given. Nothing here parses or checks them.
 */
package com.renvatra.flyseller.util.event;

public class SalesDiscountInfoSucEvent {
    public String price;
    public String reduce;
    public String isShipFree;
    public String point;
    public String couponId;

    public SalesDiscountInfoSucEvent(String price, String reduce, String isShipFree, String point, String couponId) {
        this.price = price;
        this.reduce = reduce;
        this.isShipFree = isShipFree;
        this.point = point;
        this.couponId = couponId;
    }
}
