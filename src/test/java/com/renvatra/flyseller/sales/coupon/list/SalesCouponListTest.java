/*
 * Drives the coupon list screen through its three state tabs against a signed-in test API whose
 * store is seeded with coupons. The tests check what each tab shows, where a tapped coupon leads,
 * and how paging and pull-down reload behave. openTab opens the screen, taps a tab title chosen by
 * position and waits for a known coupon name. It keeps the pager in a field so later assertions
 * can read its current item and root view. list takes the RecyclerView out of a tab's
 * pull-to-refresh wrapper, and every read or change of the store is synchronized on the store.
 */
package com.renvatra.flyseller.sales.coupon.list;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalrodex.common.widget.PtrRecyclerView;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SalesCouponListTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    /**
     * Set again by each openTab call; the tests read it only after a tab is open.
     */
    private ViewPager pager;

    /** Opens the list, shows the tab of position and waits for its first page. */
    private View openTab(int position, String shown) {
        pager = (ViewPager) TestSupport.open("flylamp://salesCouponList").findViewById(R.id.vp_salescouponlist);
        // Positions map to titles: 0 not started, 1 running and 2 invalid. The next line relies on
        // the pager adapter using the same order.
        TestSupport.tap(pager.getRootView(), Arrays.asList("未开始", "进行中", "已失效").get(position));
        // The adapter item at the same position is that tab's fragment, and its view holds the
        // tab's rows.
        View tab = ((SalesCouponListPagerAdapter) pager.getAdapter()).getItem(position).getView();
        TestSupport.waitFor(() -> TestSupport.texts(tab).contains(shown));
        return tab;
    }

    private static RecyclerView list(View tab) {
        // The rows live in the RecyclerView inside the PtrRecyclerView wrapper, so row counts and
        // scrolls go through this inner view.
        return ((PtrRecyclerView) tab.findViewById(R.id.prv_salescouponitem)).getRefreshContentView();
    }

    @Test
    public void eachStateHasItsTabAndACouponOpensItsForm() {
        View going = openTab(1, "新客立减券");
        List<String> texts = TestSupport.texts(going);
        // The running tab must show both seeded running coupons. That means amounts with two
        // decimals, the threshold text, count pairs such as 12/100, and 无门槛 for the coupon without
        // a threshold.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                "新客立减券", "10.00", "满100.00元可用", "12/100", "3", "无门槛5元券", "无门槛", "40/200")));
        // Coupons in the other two states must not appear in the running tab.
        assertFalse(texts.contains("元旦预热券"));
        assertFalse(texts.contains("双十一券"));
        assertEquals(1, pager.getCurrentItem());

        TestSupport.tap(going, "新客立减券");
        String couponId;
        synchronized (api.store()) {
            // The tapped 新客立减券 is expected to be the store's first coupon, so its id is the one
            // the form link must carry.
            couponId = api.store().coupons.get(0).couponId;
        }
        // The tap starts the add screen with the coupon id in the query rather than an empty form.
        assertEquals("flylamp://salesCouponAdd?couponId=" + couponId, TestSupport.nextStarted().getData().toString());
    }

    @Test
    public void theNotStartedAndInvalidTabsHoldTheirCoupons() {
        View notStarted = openTab(0, "元旦预热券");
        // The not-started tab holds exactly one seeded coupon, 元旦预热券.
        assertEquals(1, list(notStarted).getAdapter().getItemCount());
        TestSupport.tap(pager.getRootView(), "已失效");
        View invalid = ((SalesCouponListPagerAdapter) pager.getAdapter()).getItem(2).getView();
        TestSupport.waitFor(() -> TestSupport.texts(invalid).contains("双十一券"));
        assertEquals(1, list(invalid).getAdapter().getItemCount());
        // An invalid coupon is shown greyed and cannot be shared; a running one can.
        assertFalse(TestSupport.texts(invalid).contains("分享"));
        assertTrue(TestSupport.texts(notStarted).contains("分享"));
        // The first row's card is checked for the invalid-state background, read through
        // Robolectric's drawable shadow.
        RelativeLayout card = (RelativeLayout) list(invalid).getChildAt(0).findViewById(R.id.rl_coupon);
        assertEquals(R.drawable.sales_coupon_invalide_bg, org.robolectric.Shadows.shadowOf(card.getBackground()).getCreatedFromResId());
    }

    @Test
    public void pullingDownReloadsAndScrollingToTheEndLoadsTheNextPage() {
        long now = System.currentTimeMillis() / 1000;
        synchronized (api.store()) {
            for (int i = 1; i <= 12; i++) {
                // Twelve coupons are added, valid from a minute ago to an hour ahead in epoch
                // seconds. With the two seeded running coupons, the running tab holds 14.
                api.store().addCoupon(Store.SHOP_1_ID, "券" + i, 100 * i, 0, now - 60, now + 3600);
            }
        }
        // Seeing 券12 shows that the first page has loaded and that it holds the latest added
        // coupon.
        View going = openTab(1, "券12");
        RecyclerView list = list(going);
        // One page holds ten rows, so 14 coupons split into pages of 10 and 4.
        assertEquals(10, list.getAdapter().getItemCount());

        // Scrolling far past the end requests the next page, and the wait expects 10 + 4 = 14
        // rows.
        list.scrollBy(0, 10000);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 14);
        // The last page said it was the end: scrolling on asks for nothing more.
        list.scrollBy(0, 10000);
        assertEquals(14, list.getAdapter().getItemCount());

        synchronized (api.store()) {
            // The rename happens only in the store, so the new name can appear only through a
            // reload.
            api.store().coupons.get(api.store().coupons.size() - 1).name = "改名券";
        }
        // The pull starts from the top of the list.
        list.scrollBy(0, -10000);
        TestSupport.pullDown(going.findViewById(R.id.prv_salescouponitem));
        TestSupport.waitFor(() -> TestSupport.texts(going).contains("改名券"));
        // The reload replaces the loaded pages instead of appending to them, so the count falls
        // back to the first page's 10.
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
