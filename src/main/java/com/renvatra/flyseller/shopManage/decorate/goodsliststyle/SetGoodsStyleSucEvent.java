/*
 * Marker event posted on EventBus after a goods-list style is set.
 */
package com.renvatra.flyseller.shopManage.decorate.goodsliststyle;

public class SetGoodsStyleSucEvent {}
