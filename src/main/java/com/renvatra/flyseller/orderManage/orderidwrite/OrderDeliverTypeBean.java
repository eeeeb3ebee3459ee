/*
 * Mutable list row holding the chosen delivery method code and its display name.
 */
package com.renvatra.flyseller.orderManage.orderidwrite;

public class OrderDeliverTypeBean {
    public int type;
    // 物流方式：1.物流，2.直接发货
    public String typeName;
}
