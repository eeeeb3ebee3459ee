package com.renvatra.flyseller.util.event;

/**
 * 建立优惠后 触发 列表信息发生变化
 */
public class SalesDiscountChangeEvent {

}
