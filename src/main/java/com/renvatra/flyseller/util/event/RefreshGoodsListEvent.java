/*
 * An empty class, so only its type tells handlers what it signals.
 */
package com.renvatra.flyseller.util.event;

public class RefreshGoodsListEvent {
}
