/*
 * Shows the web page named by the url query parameter in the SDK's WebView, with a share button
 * that opens WebDialogShareFragment using the other query values. Before loading, the user's sign
 * is added only for the shop's own hosts, then platform=android is added to any non-null URL.
 * Links with the flylamp scheme go to UriDispatcherUtil instead of loading, and back first steps
 * through the page history.
 */
package com.jalrodex.common.share;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.jalrodex.common.R;
import com.jalrodex.common.activity.BaseActivity;
import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.util.Logger;
import com.jalrodex.common.util.UriDispatcherUtil;

public class WebShareViewActivity extends BaseActivity {
    private final  String TAG="WebShareViewActivity";
    /** The shop's own web domain: only its pages get the user's sign. */
    private static final String OWN_DOMAIN = "shop.example";
    private WebView webView;
    private String url;
    /**
     * Taken from HttpConnection; when it is empty, no sign is added and the logged URL is not
     * masked.
     */
    private String sign;
    private String shareTitle;
    private String shareUrl;
    private String shareDesc;
    private String shareImage;
    private String title;
    private String jsonMiniAppInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_share_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QbSdk.allowThirdPartyAppDownload(true);
        super.onCreate(savedInstanceState);

        Log.i(TAG, "onCreate");
        setTitle("分享");
        TextView tvShare = (TextView) findViewById(R.id.tv_right);
        tvShare.setVisibility(View.VISIBLE);
        tvShare.setText("分享");
        tvShare.setOnClickListener(onClickListener);
        // The checks below treat each of these query values as possibly null or empty.
        url = getQueryParameter("url");
        shareUrl = getQueryParameter("shareUrl");
        shareDesc = getQueryParameter("shareDesc");
        shareTitle = getQueryParameter("shareTitle");
        shareImage = getQueryParameter("shareImage");
        title = getQueryParameter("activityTitle");
        jsonMiniAppInfo = getQueryParameter("xcxShareInfo");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // Without a share URL the share button is hidden, so the dialog cannot be opened.
        if (TextUtils.isEmpty(shareUrl)) {
            tvShare.setVisibility(View.GONE);
        }
        sign = HttpConnection.getInstance().getSign();
        Log.i(TAG, shareUrl+";"+shareDesc+";"+shareTitle+";"+shareImage);

        webView = (WebView) findViewById(R.id.web_share_view);
        // Matches the exact domain or any subdomain: m.shop.example passes, but myshop.example
        // fails because the suffix needs a leading dot.
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host != null && (host.equals(OWN_DOMAIN) || host.endsWith("." + OWN_DOMAIN)) && !TextUtils.isEmpty(sign)) {
            // Picks the separator so that the sign starts or extends the query; for example,
            // page?id=1 becomes page?id=1&sign=... and page becomes page?sign=...
            if (url.contains("?")) {
                url += "&";
            } else {
                url += "?";
            }
            url += "sign=" + sign;
        }

        if (url != null) {
            // Added after any sign, so it always ends the URL; a URL with no query gets
            // ?platform=android. A null url loads nothing.
            url += (url.contains("?") ? "&" : "?") + "platform=android";

            webView.loadUrl(url);
        }
        // keep the sign out of the log
        Logger.i("url="+(TextUtils.isEmpty(sign) || url == null ? url : url.replace(sign, "***")));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient(){
            /**
             * 获取网页标题
             * @param view
             * @param title
             */
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A non-empty page title replaces the activityTitle set in onCreate.
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            /**
             * flylamp scheme links are handed to UriDispatcherUtil
             * @param view
             * @param url
             * @return
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    // Returning true keeps the WebView from loading the link itself.
                    if ("flylamp".equals(scheme)) {
                        UriDispatcherUtil.jump(WebShareViewActivity.this, url);
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes the launch query values unchanged, with a fixed dialog title.
            WebDialogShareFragment.show(getSupportFragmentManager(), shareTitle, shareDesc, shareUrl, shareImage, jsonMiniAppInfo, "分享");
        }
    };

    @Override
    public void onBackPressed() {
        if (webView != null) {
            // Back steps through the page history first and closes the activity only when no
            // history is left.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
