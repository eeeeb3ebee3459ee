/*
 * Tests the article page that the mediaWeb deep link opens: it loads the refer URL into its
 * WebView, offers a share dialog, sends a webpage message to WeChat and reports a completed share
 * to the store. open signs the seller in and passes the page as the encoded refer parameter.
 * weChatAnswersSent plays WeChat's part by packing a SendMessageToWX.Resp into a bundle, sending
 * it with the SDK's MMessageActV2 and launching the intent that this starts. A media id the server
 * does not know gets a toast instead of the dialog.
 */
package com.renvatra.flyseller.newmedia.mediaweb;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;
import com.renvatra.flyseller.util.UserConfig;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaWebTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    /** Opens the article page as the tab's link does, for the signed-in seller. */
    private MediaWebActivity open(String page) {
        Store.User seller = api.store().userByPhone(Store.SELLER_PHONE);
        UserConfig.setUserInfo(seller.userId, api.store().newSign(seller));
        // Uri.encode keeps the page's own ? and = inside refer, so they are not read as parameters
        // of the deep link itself.
        return (MediaWebActivity) TestSupport.open("flylamp://mediaWeb?refer=" + Uri.encode(page));
    }

    /** WeChat reports the message as sent: it opens the app's wxapi.WXEntryActivity with its answer. */
    private static void weChatAnswersSent() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle answer = new Bundle();
        // toBundle writes errCode and the other response fields into the bundle in the form the
        // SDK reads back.
        resp.toBundle(answer);
        // WeChat marks what it sends to apps with this token.
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The target is the app's own package, so the answer goes to this app and not to another
        // one.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = answer;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // send only starts an activity; taking that intent and launching it is what lets the app's
        // entry activity handle the answer.
        TestSupport.launch(TestSupport.nextStarted());
    }

    @Test
    public void theArticleLoadsItsShareGoesToWeChatAndTheSentShareIsReported() {
        TestSupport.installWeChat();
        Store.Media article = api.store().medias.get(0);
        String page = "https://media.example/article?mediaId=" + article.mediaId;
        MediaWebActivity screen = open(page);
        // The layout's webview container holds the WebView as its first child.
        WebView web = (WebView) ((ViewGroup) screen.findViewById(R.id.webview)).getChildAt(0);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        TestSupport.tap(screen.getWindow().getDecorView(), "分享");
        FragmentManager fm = screen.getSupportFragmentManager();
        TestSupport.waitFor(() -> fm.findFragmentByTag("DialogShareFragment") != null);
        View dialog = fm.findFragmentByTag("DialogShareFragment").getView();
        // The dialog shows its title followed by the two WeChat targets, in that order.
        assertEquals(Arrays.asList("分享", "微信好友", "朋友圈"), TestSupport.texts(dialog));

        TestSupport.tap(dialog, "微信好友");
        TestSupport.waitFor(() -> fm.findFragmentByTag("DialogShareFragment") == null);
        Intent toWeChat = TestSupport.nextStarted();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals(article.title, toWeChat.getStringExtra("_wxobject_title"));
        assertEquals(page, toWeChat.getStringExtra("_wxwebpageobject_webpageUrl"));
        // WXSceneSession means a chat with one friend, as opposed to the moments scene that the
        // second button offers.
        assertEquals(SendMessageToWX.Req.WXSceneSession, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));

        weChatAnswersSent();
        TestSupport.waitFor(() -> {
            synchronized (api.store()) {
                // The count is read under the store's lock and reaches 1 only after the app
                // reports the sent answer to the server.
                return article.shares == 1;
            }
        });
    }

    @Test
    public void anArticleTheServerDoesNotKnowOffersNoShare() {
        // No media in the fixture has id 404404, so the server reports the article as missing.
        MediaWebActivity screen = open("https://media.example/article?mediaId=404404");
        TestSupport.tap(screen.getWindow().getDecorView(), "分享");
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("文章不存在", ShadowToast.getTextOfLatestToast());
        // After the refusal no share dialog is ever added.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("DialogShareFragment"));
    }
}
