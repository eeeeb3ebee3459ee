/*
 * Carries a shop name string in one public, mutable field.
 */
package com.renvatra.flyseller.util.event;

public class SellerShopNameChangedEvent {
    public String name;

    public SellerShopNameChangedEvent(String name) {
        this.name = name;
    }
}
