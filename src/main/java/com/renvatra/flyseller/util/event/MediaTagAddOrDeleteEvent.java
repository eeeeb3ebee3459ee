/*
 * Pairs a tag id with a boolean, isAddTag, that separates the add case from the delete case.
 */
package com.renvatra.flyseller.util.event;

public class MediaTagAddOrDeleteEvent {
    public boolean isAddTag;
    public String tagId;

    public MediaTagAddOrDeleteEvent(boolean isAddTag, String tagId) {
        this.isAddTag = isAddTag;
        this.tagId = tagId;
    }
}
