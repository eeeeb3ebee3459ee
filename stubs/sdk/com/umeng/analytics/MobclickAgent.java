// Stand-in for the Umeng analytics SDK (no registry serves it): page statistics that are never
// sent anywhere.
package com.umeng.analytics;

import android.content.Context;

/**
 * Marks when a screen comes to the front and leaves it. Nothing is recorded or sent.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
