/*
 * Holds a coupon's face value and its highest and lowest spend as strings; all three are stored
 * without parsing, so any order between them is left to callers.
 */
package com.renvatra.flyseller.util.event;

/**
 * 优惠券价值设置 触发
 */
public class SalesCouponValueEvent {
    public String faceWorth;  //面值
    public String maxPrice;  //最高消费
    public String minPrice;  //最低消费

    public SalesCouponValueEvent(String faceWorth, String maxPrice, String minPrice) {
        this.faceWorth = faceWorth;
        this.maxPrice = maxPrice;
        this.minPrice = minPrice;
    }
}
