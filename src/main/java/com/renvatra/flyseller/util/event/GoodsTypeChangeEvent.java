package com.renvatra.flyseller.util.event;

/**
 * 商品分类 发生变化
 */
public class GoodsTypeChangeEvent {

}
