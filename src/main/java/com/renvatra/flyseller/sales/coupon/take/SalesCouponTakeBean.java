/*
 * Declares a class with no fields, constructors or methods.
 */
package com.renvatra.flyseller.sales.coupon.take;

public class SalesCouponTakeBean {
}
