package com.renvatra.flyseller.util.event;

/**
 * 删除优惠后 列表发生了变化
 */
public class SalesDiscountListChangeEvent {
}
