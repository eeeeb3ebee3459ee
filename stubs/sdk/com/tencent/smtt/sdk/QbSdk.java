// Stand-in for the Tencent X5 WebView SDK (no registry serves it): its setup calls. The X5 views
// here hand on to android.webkit's WebView, so there is no X5 core to fetch.
package com.tencent.smtt.sdk;

/**
 * Setup of the X5 core.
 */
public class QbSdk {

    /**
     * Would let the X5 core be downloaded by other apps; there is no X5 core here, so nothing
     * changes.
     */
    public static void allowThirdPartyAppDownload(boolean allow) {
    }
}
