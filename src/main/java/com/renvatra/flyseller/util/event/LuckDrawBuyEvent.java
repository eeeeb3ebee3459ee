/*
 * A class with no fields or methods, so its type alone is the signal.
 */
package com.renvatra.flyseller.util.event;

public class LuckDrawBuyEvent {
}
