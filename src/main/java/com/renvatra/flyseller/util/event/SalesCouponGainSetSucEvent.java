/*
 * Carries a receive count and a forwarding flag as raw strings; this class parses and range-checks
 * neither of them.
 */
package com.renvatra.flyseller.util.event;

/**
 * 设置优惠券 获得方式成功
 */
public class SalesCouponGainSetSucEvent {

    public String receiveNum;  //领取次数
    public String isExtension;  //是否转发 0 不转发 1转发


    public SalesCouponGainSetSucEvent(String receiveNum, String isExtension) {
        this.receiveNum = receiveNum;
        this.isExtension = isExtension;
    }
}
