/*
 * An empty class with no fields; receivers can tell it apart only by its type.
 */
package com.renvatra.flyseller.util.event;

public class DeliverSucEvent {

}
