/*
 * Holds one order price as text, kept exactly as it was passed in.
 */
package com.renvatra.flyseller.util.event;

public class SalesCouponOrderAmountSucEvent {
    public String orderPrice;


    public SalesCouponOrderAmountSucEvent(String orderPrice) {
        this.orderPrice = orderPrice;
    }
}
