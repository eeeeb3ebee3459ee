package com.renvatra.flyseller;

import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalrodex.common.eventBus.LogoutEvent;
import com.renvatra.flyseller.util.UserConfig;
import com.renvatra.flyseller.util.event.ShopHomeUnReadCountEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Starts a freshly seeded server before each test and, after it, closes every screen the test
     * launched, so no screen stays subscribed to EventBus, then stops the server.
     */
    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    /**
     * The user id, a sign newly issued by the store for that seller, and shop 1's ids are written
     * to UserConfig before the route opens, so the screen starts signed in.
     */
    private MainActivity openSignedIn() {
        Store.User seller = api.store().userByPhone(Store.SELLER_PHONE);
        UserConfig.setUserInfo(seller.userId, api.store().newSign(seller));
        UserConfig.setPlatform(Store.SHOP_1_ID, Store.SHOP_1_PLATFORM_ID);
        return (MainActivity) TestSupport.open("flylamp://main");
    }

    /**
     * Index 0 is the first tab, which the first test shows to be labelled "小店".
     */
    private static View tabDot(MainActivity main, int index) {
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.ll_tabs);
        return tabs.getChildAt(index).findViewById(R.id.v_tab_dot);
    }

    @Test
    public void theTabsShowAndSwitch() {
        MainActivity main = openSignedIn();
        View tabs = main.findViewById(R.id.ll_tabs);
        // The texts come in view order, so this fixes the tab order; the same labels serve as
        // fragment tags below.
        assertEquals(Arrays.asList("小店", "新媒体", "我的"), TestSupport.texts(tabs));
        FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag("小店").isVisible());

        // The tap climbs to the nearest clickable parent and then idles the looper, so the
        // fragment transaction has run before the checks.
        TestSupport.tap(tabs, "我的");
        assertTrue(fm.findFragmentByTag("我的").isVisible());
        assertTrue(fm.findFragmentByTag("小店").isHidden());
    }

    @Test
    public void aTabWithoutSignGoesToLogin() {
        MainActivity main = openSignedIn();
        // The screen stays open, but from here the stored sign is empty.
        UserConfig.setUserInfo("", "");
        TestSupport.tap(main.findViewById(R.id.ll_tabs), "新媒体");
        assertEquals("login", TestSupport.nextStarted().getData().getHost());
    }

    @Test
    public void theUnreadCountShowsAndHidesTheShopTabDot() {
        MainActivity main = openSignedIn();
        // The shop home's entries carry badges (two orders to ship), so its load shows the dot.
        TestSupport.waitFor(() -> tabDot(main, 0).getVisibility() == View.VISIBLE);
        EventBus.getDefault().post(new ShopHomeUnReadCountEvent(0));
        // No looper run comes between post and check, so the dot has to change during the post
        // itself.
        assertEquals(View.GONE, tabDot(main, 0).getVisibility());
    }

    @Test
    public void aNewerVersionIsOffered() {
        // Both values are set before the screen opens; the expected dialog title ends with the
        // version name "2.0".
        api.store().appVersionCode = 2;
        api.store().appVersionName = "2.0";
        openSignedIn();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("发现新版本 2.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void backTwiceLeavesAndLogoutCloses() {
        MainActivity main = openSignedIn();
        // The first press only shows the toast; both presses come with no clock advance or looper
        // run between them.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());

        // A second screen opened in the same test; the rule closes both at the end.
        MainActivity other = openSignedIn();
        EventBus.getDefault().post(new LogoutEvent());
        assertTrue(other.isFinishing());
    }
}
