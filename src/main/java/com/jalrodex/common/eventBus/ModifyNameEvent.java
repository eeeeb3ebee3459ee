package com.jalrodex.common.eventBus;

/**
 * Posted when the seller has changed the nickname.
 */
public class ModifyNameEvent {

    public final String newName;

    public ModifyNameEvent(String newName) {
        this.newName = newName;
    }
}
