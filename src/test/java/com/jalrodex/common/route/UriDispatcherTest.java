/*
 * Checks under Robolectric which screen a route or a plain link starts, reading each started
 * Intent from TestSupport.nextStarted, which returns null when none was started.
 */
package com.jalrodex.common.route;

import android.app.Activity;
import android.content.Intent;

import com.jalrodex.common.util.UriDispatcherUtil;
import com.renvatra.flyseller.MainActivity;
import com.renvatra.flyseller.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UriDispatcherTest {

    /**
     * Serves only as the context that the routes are dispatched from.
     */
    private final Activity from = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aRouteWithoutAScreenIsIgnored() {
        UriDispatcher.getInstance().dispatch(from, "flylamp://weeklyReport");
        assertNull(TestSupport.nextStarted());
    }

    @Test
    public void theIndexRouteOpensTheMainScreenAtItsTab() {
        UriDispatcher.getInstance().dispatch(from, "flylamp://index");
        Intent intent = TestSupport.nextStarted();
        // The -1 default lets the check tell a tab index of 0 apart from a missing extra.
        assertEquals(0, intent.getIntExtra(UriDispatcher.EXTRA_TAB_INDEX, -1));
        assertEquals(MainActivity.class, TestSupport.launch(intent).getClass());
    }

    @Test
    public void aWebLinkOpensTheWebScreen() {
        // A web link becomes a webShare route whose url query parameter holds the link unchanged,
        // its own "?a=1" included.
        UriDispatcherUtil.jump(from, "https://shop.example/shop/101?a=1");
        Intent intent = TestSupport.nextStarted();
        assertEquals("webShare", intent.getData().getHost());
        assertEquals("https://shop.example/shop/101?a=1", intent.getData().getQueryParameter("url"));
    }
}
