/*
 * Carries an unread count as a primitive int, so it can never be null.
 */
package com.renvatra.flyseller.util.event;

public class ShopHomeUnReadCountEvent {
    public int unReadCount;

    public ShopHomeUnReadCountEvent(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
