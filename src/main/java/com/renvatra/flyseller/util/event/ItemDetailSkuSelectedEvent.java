/*
 * Holds one string field, skuSelectedTip, which the constructor assigns and which stays publicly
 * writable.
 */
package com.renvatra.flyseller.util.event;

/**
 * sku选择好了
 */
public class ItemDetailSkuSelectedEvent {
    public String skuSelectedTip;

    public ItemDetailSkuSelectedEvent(String skuSelectedTip) {
        this.skuSelectedTip = skuSelectedTip;
    }
}
