// Stand-in for the Sina Weibo SDK (no registry serves it): the share interface.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

/**
 * Shares to the Weibo client.
 */
public interface IWeiboShareAPI {

    /**
     * Registers the app with the Weibo client; true when that worked.
     */
    boolean registerApp();

    /**
     * Hands the request to the Weibo client; true when it was handed on.
     */
    boolean sendRequest(Activity activity, SendMessageToWeiboRequest request);

    boolean isWeiboAppSupportAPI();

    boolean isWeiboAppInstalled();
}
