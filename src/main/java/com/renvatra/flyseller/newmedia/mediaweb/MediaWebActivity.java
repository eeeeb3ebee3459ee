/*
 * Shows a web page and offers a title-bar share button for it. The page address comes from the
 * "refer" value read by getQueryParameter. The mediaId is read from that page address and is
 * passed to both presenter calls. The first share tap fetches share info, which is cached in
 * shareBean and opened in the share dialog; later taps reuse the cache. A WXEntryEvent received
 * over EventBus reports the share back through the presenter. The EventBus registration made in
 * onCreate is undone in onDestroy.
 */
package com.renvatra.flyseller.newmedia.mediaweb;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.event.WXEntryEvent;
import com.renvatra.flyseller.widget.DialogShareFragment;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MediaWebActivity extends BaseMvpActivity<IMediaWebView, MediaWebPresenter> implements IMediaWebView {
    private WebView webView;
    private Uri uri;
    private String title;
    private String mediaId;
    private NewMediaShareBean shareBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mediaweb;
    }

    @NonNull
    @Override
    public MediaWebPresenter createPresenter() {
        return new MediaWebPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QbSdk.allowThirdPartyAppDownload(true);
        super.onCreate(savedInstanceState);
        titleBar.setRightText("分享");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goShare();
            }
        });
        String url = getQueryParameter("refer");
        uri = Uri.parse(url);
        // mediaId comes from the page URL's own query: a refer ending in ?mediaId=7 gives "7".
        // Without that parameter it is null and is still passed to the presenter.
        mediaId = uri.getQueryParameter("mediaId");
        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only the first title received is kept, so later navigations inside the web view
                // do not change the screen title.
                if (MediaWebActivity.this.title == null) {
                    MediaWebActivity.this.title = title;
                    setTitle(title);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {

                boolean is;
                // links with the app's own scheme are routed inside the app
                if (!TextUtils.isEmpty(s) && "flylamp".equals(Uri.parse(s).getScheme())) {
                    UriDispatcher.getInstance().dispatch(MediaWebActivity.this, s);
                    is = true;
                } else {
                    is = super.shouldOverrideUrlLoading(webView, s);
                }
                return is;
            }
        });
        webView.loadUrl(uri.toString());
        EventBus.getDefault().register(this);
    }

    /**
     * The share info is fetched only while shareBean is empty. onLoadSuccess stores it and opens
     * the dialog, so later taps skip the network.
     */
    private void goShare() {
        if (shareBean == null) {
            presenter.requestMediaShareInfo(mediaId);
        } else {
            toShare(shareBean.getShareTitle(), shareBean.getShareDesc(), shareBean.getShareUrl(), shareBean.getShareImg());
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web view's history before it closes the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onLoadSuccess(NewMediaShareBean response, boolean isRefresh) {
        // A null response leaves shareBean unset, so the next tap requests the share info again.
        if (response != null) {
            shareBean = response;
            toShare(shareBean.getShareTitle(), shareBean.getShareDesc(), shareBean.getShareUrl(), shareBean.getShareImg());
        }
    }

    private void toShare(String shareTitle, String shareDesc, String shareUrl, String shareImg) {
        DialogShareFragment.show(getSupportFragmentManager(), shareTitle, shareDesc, shareUrl, shareImg, "分享", null, null);
    }

    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onAddShareSuc() {
    }

    @Override
    protected void onDestroy() {
        // This pairs with register in onCreate; without it EventBus would keep delivering events
        // to the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(WXEntryEvent event) {
        presenter.shareSuccess(mediaId);
    }
}
