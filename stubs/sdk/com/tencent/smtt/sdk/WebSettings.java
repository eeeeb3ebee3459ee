// Stand-in for the Tencent X5 WebView SDK (no registry serves it): the settings of an X5 WebView,
// handed on to the android.webkit WebView that it wraps.
package com.tencent.smtt.sdk;

/**
 * Settings of one WebView.
 */
public class WebSettings {

    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }
}
