/*
 * Pairs a coupon id with a coupon name, both stored unchanged in public, mutable string fields.
 */
package com.renvatra.flyseller.util.event;

/**
 * 选择优惠券 成功的 通知
 */
public class ReductionSelelctCouponSucEvent {
    public String couponId;
    public String couponName;

    public ReductionSelelctCouponSucEvent(String couponId, String couponName) {
        this.couponId = couponId;
        this.couponName = couponName;
    }
}
