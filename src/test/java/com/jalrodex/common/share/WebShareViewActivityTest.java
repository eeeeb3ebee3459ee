package com.jalrodex.common.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalrodex.common.R;
import com.renvatra.flyseller.TestSupport;
import com.renvatra.flyseller.util.UserConfig;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebShareViewActivityTest {

    private static final String PAGE = "https://shop.example/activity/spring";
    /**
     * Differs from PAGE by its query, so the checks can tell the shared link from the loaded page.
     */
    private static final String SHARE_URL = "https://shop.example/activity/spring?from=share";

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    /**
     * Set by each open call, so that the expected loaded URL can include it.
     */
    private String sign;
    private FragmentManager fm;

    /** Opens a webShare link as the server sends it, with the shop's logo as the share image. */
    private Activity open(String query) {
        Store.User seller = api.store().userByPhone(Store.SELLER_PHONE);
        // A fresh sign for the seller is saved through UserConfig before the screen opens, so the
        // page loads with it.
        sign = api.store().newSign(seller);
        UserConfig.setUserInfo(seller.userId, sign);
        // The query is appended as given, so it must be empty or begin with "&".
        Activity screen = TestSupport.open("flylamp://webShare?url=" + Uri.encode(PAGE) + query);
        fm = ((FragmentActivity) screen).getSupportFragmentManager();
        return screen;
    }

    private String shareQuery() {
        return "&shareUrl=" + Uri.encode(SHARE_URL) + "&shareTitle=春季上新&shareDesc=" + Uri.encode("全场新品九折")
                + "&shareImage=" + Uri.encode(api.store().shop(Store.SHOP_1_ID).logo) + "&activityTitle=春季上新";
    }

    /** Taps 分享 and returns the share dialog with the rows that it offers. */
    private View share(Activity screen) {
        View title = screen.findViewById(R.id.title_bar);
        TestSupport.tap(title, "分享");
        return fm.findFragmentByTag("WebDialogShareFragment").getView();
    }

    private Intent sentToWeChat() {
        // Waits until the dialog is gone before taking the started Intent, so the check sees the
        // Intent that the tap caused.
        TestSupport.waitFor(() -> fm.findFragmentByTag("WebDialogShareFragment") == null);
        Intent toWeChat = TestSupport.nextStarted();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        return toWeChat;
    }

    @Test
    public void thePageLoadsSignedInAndItsShareGoesToWeChatMoments() {
        // Without WeChat installed on the device there would be nothing for the share to start.
        TestSupport.installWeChat();
        Activity screen = open(shareQuery());
        WebView web = (WebView) ((ViewGroup) screen.findViewById(R.id.web_share_view)).getChildAt(0);
        // The sign and then the platform are added as query parameters: with a sign of abc the
        // loaded URL is PAGE followed by "?sign=abc&platform=android".
        assertEquals(PAGE + "?sign=" + sign + "&platform=android", shadowOf(web).getLastLoadedUrl());
        assertTrue(TestSupport.texts(screen.findViewById(R.id.title_bar)).contains("春季上新"));

        View dialog = share(screen);
        // With no xcxShareInfo in the link the dialog offers only the chat and the Moments rows.
        assertEquals(Arrays.asList("分享", "微信好友", "朋友圈"), TestSupport.texts(dialog));
        TestSupport.tap(dialog, "朋友圈");
        Intent toWeChat = sentToWeChat();
        assertEquals("春季上新", toWeChat.getStringExtra("_wxobject_title"));
        assertEquals(SHARE_URL, toWeChat.getStringExtra("_wxwebpageobject_webpageUrl"));
        // Moments is WeChat's timeline scene, unlike a chat, which is the session scene.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    @Test
    public void aMiniProgramIsSharedToAChatAsItsImage() {
        TestSupport.installWeChat();
        String miniApp = "{\"title\":\"春季上新\",\"hdImage\":\"" + api.store().shop(Store.SHOP_1_ID).logo
                + "\",\"uname\":\"gh_shop\",\"path\":\"pages/activity\"}";
        View dialog = share(open(shareQuery() + "&xcxShareInfo=" + Uri.encode(miniApp)));
        // The xcxShareInfo parameter adds the 小程序 row as a fourth entry.
        assertEquals(Arrays.asList("分享", "微信好友", "朋友圈", "小程序"), TestSupport.texts(dialog));
        TestSupport.tap(dialog, "小程序");
        Intent toWeChat = sentToWeChat();
        // The mini program reaches WeChat as an image object, not as a web page.
        assertEquals("com.tencent.mm.sdk.openapi.WXImageObject", toWeChat.getStringExtra("_wxobject_identifier_"));
        assertEquals(SendMessageToWX.Req.WXSceneSession, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    @Test
    public void aPageOnAnotherHostLoadsWithoutTheSign() {
        // Opening the shop's page first means a sign is saved, so the next check shows that it is
        // left out on a host other than the shop's.
        open("");
        Activity other = TestSupport.open("flylamp://webShare?url=" + Uri.encode("https://other.example/page"));
        WebView web = (WebView) ((ViewGroup) other.findViewById(R.id.web_share_view)).getChildAt(0);
        assertEquals("https://other.example/page?platform=android", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aPageWithoutAShareLinkOffersNoShare() {
        Activity screen = open("");
        // With no shareUrl in the link, the title bar's right-hand button is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_right).getVisibility());
    }
}
