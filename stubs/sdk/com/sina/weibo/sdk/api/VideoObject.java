// Stand-in for the Sina Weibo SDK (no registry serves it): a video page to share.
package com.sina.weibo.sdk.api;

/**
 * A video for a Weibo message, given by the page that plays it.
 */
public class VideoObject extends BaseMediaObject {

    public String h5Url;
    public String defaultText;
}
