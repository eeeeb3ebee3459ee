/*
 * Declares an empty class with no fields, methods or state.
 */
package com.renvatra.flyseller.sales.coupon.wechat;

public class SalesCouponWechatBean {
}
