/*
 * Carries a single group id string, set by the constructor and left public and mutable.
 */
package com.renvatra.flyseller.util.event;

/**
 * 删除分类后  触发 更新分类列表
 */
public class GoodsAddGroupDeleteEvent {
    public String groupId;


    public GoodsAddGroupDeleteEvent(String groupId) {
        this.groupId = groupId;
    }
}
