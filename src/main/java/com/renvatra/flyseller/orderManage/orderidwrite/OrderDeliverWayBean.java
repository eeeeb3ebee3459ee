package com.renvatra.flyseller.orderManage.orderidwrite;

/**
 * Form row for courier details. It exists only while type is 1, and both fields must be filled
 * before delivering.
 */
public class OrderDeliverWayBean {
    public String shippingCompany;
    // 快递公司 物流方式：1.物流，2.直接发货  当type为1时，必填
    public String expressNo;
    // 快递单号 物流方式：1.物流，2.直接发货  当type为1时，必填
}
