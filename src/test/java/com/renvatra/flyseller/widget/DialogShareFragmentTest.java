/*
 * Drives the share dialog that the shop home's 推广 opens. Each test starts MainActivity against the
 * fake API, waits for the shop to load, taps 推广 and checks the dialog's three labels. One test
 * shares to a WeChat chat, and the dialog closes while an intent to WeChat carries the shop's
 * title, description, page URL, scene and thumbnail. Another taps 朋友圈 with WeChat absent. A third
 * checks that a dialog left on a destroyed screen does not block the next one.
 * DialogShareFragment.dismissDialog is static, so tests that leave the dialog open close it
 * themselves.
 */
package com.renvatra.flyseller.widget;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.renvatra.flyseller.MainActivity;
import com.renvatra.flyseller.TestSupport;
import com.renvatra.flyseller.newmedia.home.NewMediaTest;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The share dialog as the shop home's 推广 opens it. */
@RunWith(RobolectricTestRunner.class)
public class DialogShareFragmentTest {

    /**
     * Supplies the fake store that MainActivity and the sign-in read from.
     */
    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    /**
     * Set by openPromotion and read afterwards to find the dialog fragment.
     */
    private FragmentManager fm;

    /** Taps 推广 on the loaded shop home and returns the share dialog that opens. */
    private View openPromotion() {
        MainActivity main = NewMediaTest.openMain(api.store());
        fm = main.getSupportFragmentManager();
        View home = fm.findFragmentByTag("小店").getView();
        // The shop home loads its data asynchronously. Tapping 推广 only after the shop name shows
        // ensures there is a shop to share.
        TestSupport.waitFor(() -> TestSupport.texts(home).contains(Store.SHOP_1_NAME));
        TestSupport.tap(home, "推广");
        View dialog = fm.findFragmentByTag("DialogShareFragment").getView();
        // The dialog shows exactly these texts, in this order.
        assertEquals(Arrays.asList("推广", "微信好友", "朋友圈"), TestSupport.texts(dialog));
        return dialog;
    }

    @Test
    public void promotionHandsTheShopToWeChatAndCloses() {
        TestSupport.installWeChat();
        TestSupport.tap(openPromotion(), "微信好友");
        // The dialog closes on its own after a share, which shows as its tag leaving the fragment
        // manager.
        TestSupport.waitFor(() -> fm.findFragmentByTag("DialogShareFragment") == null);
        Intent toWeChat = TestSupport.nextStarted();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals(Store.SHOP_1_NAME, toWeChat.getStringExtra("_wxobject_title"));
        assertEquals("精选好物，次日发货", toWeChat.getStringExtra("_wxobject_description"));
        assertEquals("https://shop.example/shop/" + Store.SHOP_1_ID, toWeChat.getStringExtra("_wxwebpageobject_webpageUrl"));
        // -1 as the default tells a missing scene extra apart from any real scene.
        assertEquals(SendMessageToWX.Req.WXSceneSession, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        // The thumbnail is the shop's logo, fetched from the server.
        assertNotNull(toWeChat.getByteArrayExtra("_wxobject_thumbdata"));
    }

    @Test
    public void withoutWeChatTheDialogSaysSoAndStaysOpen() {
        // WeChat is not installed in this test, so the share cannot be handed on.
        TestSupport.tap(openPromotion(), "朋友圈");
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(fm.findFragmentByTag("DialogShareFragment").isAdded());
        assertNull(TestSupport.nextStarted());
        // The seller closes it, so the static dialog does not outlive this test's screens.
        DialogShareFragment.dismissDialog();
    }

    @Test
    public void aDialogLeftOpenOnAClosedScreenGivesWayToTheNextShare() {
        // This first screen opens the dialog and is then destroyed without dismissing it.
        TestSupport.signInToShop1(api.store());
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        View home = closed.get().getSupportFragmentManager().findFragmentByTag("小店").getView();
        TestSupport.waitFor(() -> TestSupport.texts(home).contains(Store.SHOP_1_NAME));
        TestSupport.tap(home, "推广");
        closed.destroy();

        // A new MainActivity opens 推广 again, and its own fragment manager must show the dialog as
        // added.
        openPromotion();
        assertTrue(fm.findFragmentByTag("DialogShareFragment").isAdded());
        DialogShareFragment.dismissDialog();
    }
}
