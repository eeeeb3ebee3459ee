// Stand-in for the Sina Weibo SDK (no registry serves it): a share request.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

/**
 * A message to post, with the id that tells its answer apart.
 */
public class SendMessageToWeiboRequest {

    public String transaction;
    public WeiboMessage message;
}
