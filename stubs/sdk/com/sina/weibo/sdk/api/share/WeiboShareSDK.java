// Stand-in for the Sina Weibo SDK (no registry serves it). There is no Weibo client here: the API
// says that Weibo is not installed, and nothing is registered or sent.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

/**
 * Makes the Weibo share API.
 */
public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new NoClientShareAPI();
    }

    /**
     * The API without a Weibo client.
     */
    private static class NoClientShareAPI implements IWeiboShareAPI {

        @Override
        public boolean registerApp() {
            return false;
        }

        @Override
        public boolean sendRequest(Activity activity, SendMessageToWeiboRequest request) {
            return false;
        }

        @Override
        public boolean isWeiboAppSupportAPI() {
            return false;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            return false;
        }
    }
}
