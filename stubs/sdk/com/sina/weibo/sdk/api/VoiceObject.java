// Stand-in for the Sina Weibo SDK (no registry serves it): a sound to share.
package com.sina.weibo.sdk.api;

/**
 * A sound for a Weibo message.
 */
public class VoiceObject extends BaseMediaObject {
}
