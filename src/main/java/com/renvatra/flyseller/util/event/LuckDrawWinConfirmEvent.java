/*
 * An empty class whose only use is as a distinct type.
 */
package com.renvatra.flyseller.util.event;

public class LuckDrawWinConfirmEvent {
}
