/*
 * An empty class with no fields; its type alone carries the meaning.
 */
package com.renvatra.flyseller.util.event;

public class WXEntryEvent {

}
