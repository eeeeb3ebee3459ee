// Stand-in for the Tencent QQ SDK (no registry serves it). There is no QQ client here: a share
// answers that QQ is not installed, and a returned result counts as cancelled.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The app's entry to QQ share.
 */
public class Tencent {

    /**
     * Error code given when the QQ client is missing.
     */
    private static final int ERROR_NOT_INSTALLED = -1;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * Nothing is shared: the listener's onError says that QQ is not installed.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_NOT_INSTALLED, "未安装QQ", "no QQ client to share to"));
    }

    /**
     * No QQ client answers, so any result handed back is reported as cancelled.
     */
    public static void handleResultData(Intent data, IUiListener listener) {
        listener.onCancel();
    }
}
