/*
 * Carries one tag id string in a public field set by the constructor.
 */
package com.renvatra.flyseller.util.event;

public class MediaTagSelectedEvent {
    public String tagId;

    public MediaTagSelectedEvent(String tagId) {
        this.tagId = tagId;
    }
}
