// Stand-in for the Sina Weibo SDK (no registry serves it): a text to share.
package com.sina.weibo.sdk.api;

/**
 * Plain text for a Weibo message.
 */
public class TextObject extends BaseMediaObject {

    public String text;
}
