package com.renvatra.flyseller.sales.discount.info;

/**
 * The conditions of one discount, as requestConditionInfo would load them. The settings screen
 * reads none of its fields: it is filled from its link's query.
 */
public class SalesDiscountInfoBean {
}
