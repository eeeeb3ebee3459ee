/*
 * Checks what the splash screen starts: the guide on a first launch, then login or the main screen
 * depending on what user data is saved, and nothing when back is pressed before its delay ends.
 */
package com.renvatra.flyseller;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalrodex.common.util.Preferences;
import com.renvatra.flyseller.util.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.iv_splash).getVisibility());
        // Moves the main looper's clock on by two seconds, so work that the splash posted with a
        // delay has run before any check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    @Test
    public void firstLaunchShowsTheGuideAndItsLastPageGoesOnToLogin() {
        SplashActivity splash = launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.fl_ads).getVisibility());
        // While the guide shows, no other screen has been started yet.
        assertNull(TestSupport.nextStarted());

        ViewPager pager = splash.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last of the three guide pages, and only its tap leads on.
        pager.setCurrentItem(2);
        pager.getChildAt(2).performClick();

        assertEquals("login", TestSupport.nextStarted().getData().getHost());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchesGoToLoginUntilSignShopAndPlatformAreSaved() {
        // A saved previous version makes this a later launch, so the guide is skipped.
        Preferences.putInt("app_version_previous", 1);
        // Saved user info on its own is not enough: without a shop and platform the splash still
        // opens login.
        UserConfig.setUserInfo("10001", "sign");
        launch();
        assertEquals("login", TestSupport.nextStarted().getData().getHost());

        // Once shop 101 and platform "1" are saved as well, the same launch leads to the main
        // screen.
        UserConfig.setPlatform("101", "1");
        launch();
        Intent next = TestSupport.nextStarted();
        assertEquals(MainActivity.class.getName(), TestSupport.launch(next).getClass().getName());
    }

    @Test
    public void backWithinTwoSecondsOfTheSplashStartsNoScreen() {
        Preferences.putInt("app_version_previous", 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        // Even after the two-second delay has passed, back pressed before it leaves nothing
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(TestSupport.nextStarted());
    }
}
