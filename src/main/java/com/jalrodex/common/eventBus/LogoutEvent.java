package com.jalrodex.common.eventBus;

/**
 * Posted after the seller has logged out and the stored login is cleared.
 */
public class LogoutEvent {
}
