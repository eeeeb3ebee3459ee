/*
 * A marker class with no state; its type is all it conveys.
 */
package com.renvatra.flyseller.util.event;

public class PointsExchangeSucEvent {
}
