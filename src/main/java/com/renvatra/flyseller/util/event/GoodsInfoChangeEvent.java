package com.renvatra.flyseller.util.event;

/**
 * 商品管理——选择分类 - 确定后 通知 - 商品信息发生变化
 */
public class GoodsInfoChangeEvent {

}
