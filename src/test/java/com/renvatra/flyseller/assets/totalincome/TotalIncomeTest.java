/*
 * Robolectric tests of the income and refund lists: each signs in to shop 1 against the in-process
 * seller API, opens a screen by its flylamp link and reads the list's texts. The tests check the
 * header label and total, the signed amount of each entry, paging on pull-up, and the link that a
 * tapped entry starts. Both tests go through open, which signs in before starting the screen and
 * returns its pull-to-refresh list.
 */
package com.renvatra.flyseller.assets.totalincome;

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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TotalIncomeTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    /**
     * Signs in first, then starts the screen, so the screen's first load runs against the
     * signed-in shop.
     */
    private PtrRecyclerView open(String link) {
        TestSupport.signInToShop1(api.store());
        return (PtrRecyclerView) TestSupport.open(link).findViewById(R.id.prv_total_income);
    }

    @Test
    public void incomeShowsItsTotalAndPagesAndAnEntryOpensItsOrder() {
        PtrRecyclerView list = open("flylamp://totalIncome");
        // The total over the first page of five entries.
        TestSupport.waitForRows(list, 6);
        List<String> texts = TestSupport.texts(list);
        assertEquals("累计收入", texts.get(0));
        assertEquals("678.50", texts.get(1));
        assertTrue(texts.toString(), texts.contains("+206.00"));

        TestSupport.pullUp(list);
        // Seven rows are the header plus six entries, so the sixth entry sits at position 6,
        // behind the header.
        TestSupport.waitForRows(list, 7);
        // The sixth and oldest: the seed's towels of six days ago.
        Store.Order oldest = api.store().orders.get(5);
        RecyclerView content = list.getRefreshContentView();
        View last = TestSupport.shown(content, 6);
        assertTrue(TestSupport.texts(last).toString(), TestSupport.texts(last).contains("+59.80"));
        last.performClick();
        // The entry's link names the order by its orderId.
        assertEquals("flylamp://orderDetail?orderId=" + oldest.orderId, TestSupport.nextStarted().getData().toString());
    }

    @Test
    public void refundsShowTheirOwnTotalAndEntries() {
        PtrRecyclerView list = open("flylamp://totalRefund");
        // Three rows are the header plus two refunds; the total is their sum, 39.00 + 29.90 =
        // 68.90.
        TestSupport.waitForRows(list, 3);
        List<String> texts = TestSupport.texts(list);
        assertEquals("累计退款", texts.get(0));
        assertEquals("68.90", texts.get(1));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("-39.00", "-29.90")));
    }
}
