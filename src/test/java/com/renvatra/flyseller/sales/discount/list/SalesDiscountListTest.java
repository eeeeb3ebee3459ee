/*
 * Checks the discount list screen: which seeded discount lands in each state tab and how its
 * conditions are written out. It also checks where a tapped discount leads, and paging with
 * pull-down reload. tab opens the list once, then switches tabs by title, using the title's index
 * in the fixed title list as the pager position. namesIn reads the first text of each laid-out
 * row, and store access is synchronized on the store.
 */
package com.renvatra.flyseller.sales.discount.list;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
public class SalesDiscountListTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    private ViewPager pager;

    /** Shows the tab of title (opening the list first) and waits until it shows the text. */
    private View tab(String title, String shown) {
        // The first call opens the screen; later calls reuse it, so all tab switches happen on one
        // pager.
        if (pager == null) {
            pager = (ViewPager) TestSupport.open("flylamp://salesDiscountList").findViewById(R.id.vp_salesdiscountlist);
        }
        TestSupport.tap(pager.getRootView(), title);
        // The title's index (0, 1 or 2) in this list is that tab's adapter position.
        int position = Arrays.asList("未开始", "进行中", "已失效").indexOf(title);
        View tab = ((SalesDiscountListPagerAdapter) pager.getAdapter()).getItem(position).getView();
        TestSupport.waitFor(() -> TestSupport.texts(tab).contains(shown));
        return tab;
    }

    @Test
    public void eachStateHasItsTabAndADiscountOpensItsForm() {
        List<String> texts = TestSupport.texts(tab("进行中", "满300送好礼"));
        // A discount's benefits follow its 每单满 threshold, joined with full-width commas, and a
        // free-shipping discount shows 包邮.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("满300送好礼", "每单满300.00元",
                "减30.00元，送100积分，送新客立减券", "满99包邮", "每单满99.00元", "包邮")));
        assertFalse(texts.contains("满200减20"));
        // Each of the other two tabs holds exactly one seeded discount.
        assertEquals(Arrays.asList("满200减20"), namesIn(tab("未开始", "满200减20")));
        assertEquals(Arrays.asList("国庆满减"), namesIn(tab("已失效", "国庆满减")));

        View going = tab("进行中", "满300送好礼");
        TestSupport.tap(going, "满300送好礼");
        String reduceId;
        synchronized (api.store()) {
            // The tapped 满300送好礼 is expected to be the store's second reduction.
            reduceId = api.store().reductions.get(1).reduceId;
        }
        assertEquals("flylamp://salesDiscountAdd?reduceId=" + reduceId, TestSupport.nextStarted().getData().toString());
    }

    private List<String> namesIn(View tab) {
        List<String> names = new java.util.ArrayList<>();
        RecyclerView list = ((PtrRecyclerView) tab.findViewById(R.id.prv_salescouponitem)).getRefreshContentView();
        // getChildCount covers only rows that are laid out, which is enough for tabs holding one
        // discount each.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(TestSupport.texts(list.getChildAt(i)).get(0));
        }
        return names;
    }

    @Test
    public void pullingDownReloadsAndScrollingToTheEndLoadsTheNextPage() {
        long now = System.currentTimeMillis() / 1000;
        synchronized (api.store()) {
            for (int i = 1; i <= 12; i++) {
                // Twelve running discounts join the two seeded running ones, 14 in all, giving a
                // first page of 10 and a second of 4.
                api.store().addReduction(Store.SHOP_1_ID, "满减" + i, 10000, 100 * i, now - 60, now + 3600);
            }
        }
        View going = tab("进行中", "满减12");
        RecyclerView list = ((PtrRecyclerView) going.findViewById(R.id.prv_salescouponitem)).getRefreshContentView();
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollBy(0, 10000);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 14);

        synchronized (api.store()) {
            // The last stored reduction is removed; it is expected to be 满减12, which the wait
            // below checks is gone after the reload.
            api.store().reductions.remove(api.store().reductions.size() - 1);
        }
        list.scrollBy(0, -10000);
        TestSupport.pullDown(going.findViewById(R.id.prv_salescouponitem));
        TestSupport.waitFor(() -> !TestSupport.texts(going).contains("满减12"));
        // After the reload only the first page of 10 is shown, though 13 running discounts remain.
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
