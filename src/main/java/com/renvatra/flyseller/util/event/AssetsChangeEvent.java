/*
 * A marker class with no fields, so only its type carries meaning.
 */
package com.renvatra.flyseller.util.event;

public class AssetsChangeEvent {

}
