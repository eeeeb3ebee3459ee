// Stand-in for the Tencent X5 WebView SDK (no registry serves it): page events of an X5 WebView.
// WebView calls these from the android.webkit WebView's own client.
package com.tencent.smtt.sdk;

/**
 * Told about page loads; override what is needed.
 */
public class WebViewClient {

    public void onPageFinished(WebView view, String url) {
    }

    /**
     * Return true when the app handles the link itself; false (the default) lets the WebView load
     * it.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
