package com.renvatra.flyseller.orderManage.refund.refundgoodsdetail;

/**
 * The outcome of a refund: what happened, the order, the amount, when, and how it is paid back.
 */
public class RefundDetailBean {

    private String desc;
    private String orderId;
    private String price;
    private String refundTime;
    private String refundPriceByOldWay;

    public String getDesc() {
        return desc;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPrice() {
        return price;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public String getRefundPriceByOldWay() {
        return refundPriceByOldWay;
    }
}
