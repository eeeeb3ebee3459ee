/*
 * Holds one consignee id string in a public field that the constructor sets.
 */
package com.renvatra.flyseller.util.event;

public class ConsigneeDeleteEvent {
 public String consigneeId;


    public ConsigneeDeleteEvent(String consigneeId) {
        this.consigneeId = consigneeId;
    }
}
