/*
 * Declares a class with no fields, constructors or methods.
 */
package com.renvatra.flyseller.sales.coupon.tag;

public class SalesCouponTagsBean {
}
