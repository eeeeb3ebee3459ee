package com.jalrodex.common.eventBus;

/**
 * Posted when an order's state has changed, so order lists and details reload.
 */
public class OrderChangedEvent {
}
