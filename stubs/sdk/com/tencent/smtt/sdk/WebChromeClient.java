// Stand-in for the Tencent X5 WebView SDK (no registry serves it): browser events of an X5
// WebView. WebView calls these from the android.webkit WebView's own chrome client.
package com.tencent.smtt.sdk;

/**
 * Told about the page's title and the like; override what is needed.
 */
public class WebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }
}
