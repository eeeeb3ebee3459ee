/*
 * Carries the chosen item ids as a single string plus a free-text description.
 */
package com.renvatra.flyseller.util.event;

/**
 * 挑选商品成功
 */
public class SalesSelectGoodsSucEvent {
    public String itemIds;
    public String desc;  //描述

    public SalesSelectGoodsSucEvent(String itemIds, String desc) {
        this.itemIds = itemIds;
        this.desc = desc;
    }
}
