/*
 * Bundles a tip text, a SKU id and an amount, all as strings, so the amount arrives unparsed and
 * with no range check.
 */
package com.renvatra.flyseller.util.event;

/**
 * sku选择好了
 */
public class MallCartSkuSelectedEvent {
    public String skuSelectedTip;

    public String skuId;
    public String amount;

    public MallCartSkuSelectedEvent(String skuSelectedTip, String skuId, String amount) {
        this.skuSelectedTip = skuSelectedTip;
        this.skuId = skuId;
        this.amount = amount;
    }
}
