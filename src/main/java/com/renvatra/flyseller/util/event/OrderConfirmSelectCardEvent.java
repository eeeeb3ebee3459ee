/*
 * Carries a card id together with its name, as two public strings set by the constructor.
 */
package com.renvatra.flyseller.util.event;

public class OrderConfirmSelectCardEvent {
    public String cardId;
    public String cardName;

    public OrderConfirmSelectCardEvent(String cardId, String cardName) {
        this.cardId = cardId;
        this.cardName = cardName;
    }
}
