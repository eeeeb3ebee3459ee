package com.renvatra.flyseller.util.event;

/**
 * 添加分类后 触发  更新分类列表
 */
public class GoodsAddGroupAddEvent {

}
