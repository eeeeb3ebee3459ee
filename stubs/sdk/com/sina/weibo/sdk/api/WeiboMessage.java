// Stand-in for the Sina Weibo SDK (no registry serves it): the message of a share request.
package com.sina.weibo.sdk.api;

/**
 * What a share request posts: one media object.
 */
public class WeiboMessage {

    public BaseMediaObject mediaObject;
}
