/*
 * Bundles a chosen shipping option as four strings: an id, a description, a fee and a field named
 * orderInfoBeanGson. The constructor stores each one unchanged, so the fee stays text and is not
 * parsed.
 */
package com.renvatra.flyseller.util.event;

public class OrderConfirmSelectShippingEvent {
    public String shippingId;
    public String content;  //描述
    public String fee; //   价格
    public String orderInfoBeanGson;

    public OrderConfirmSelectShippingEvent(String shippingId, String content, String fee, String orderInfoBeanGson) {
        this.shippingId = shippingId;
        this.content = content;
        this.fee = fee;
        this.orderInfoBeanGson = orderInfoBeanGson;
    }
}
