/*
 * Tests the partner list: the four positions load into the pull-to-refresh list, each row shows
 * its position, superior, amount and commission, and each row's buttons open the direct contract
 * and replenish screens by link with the row's partner id. 我的资料 opens the seller's own partner
 * info.
 */
package com.renvatra.flyseller.partner.list;

import android.app.Activity;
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

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PartnerListTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    @Test
    public void thePositionsShowAndOpenTheirContractsAndTheSellersInfo() {
        TestSupport.signInToShop1(api.store());
        Activity screen = TestSupport.open("flylamp://partnerList");
        RecyclerView list = ((PtrRecyclerView) screen.findViewById(R.id.rv_list)).getRefreshContentView();
        // The adapter count reaches four only after the list has loaded, so the test polls it.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("职位：城市合伙人", "上级：无", "金额：20000.00", "商品成交提成：15%", "补位契约", "直接契约"),
                TestSupport.texts(list.getChildAt(0)));
        // Rows past the screen may not be bound yet, so the test scrolls to position 2 and waits
        // for its view holder before reading it.
        list.scrollToPosition(2);
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        View community = list.findViewHolderForAdapterPosition(2).itemView;
        // A row's second text is its superior.
        assertEquals("上级：区县合伙人", TestSupport.texts(community).get(1));

        TestSupport.tap(community, "直接契约");
        // The third row is partner 3, whose id goes into both contract links.
        assertEquals("flylamp://partnerDetail?partnerId=3", TestSupport.nextStarted().getData().toString());
        TestSupport.tap(community, "补位契约");
        assertEquals("flylamp://partnerReplenish?partnerId=3", TestSupport.nextStarted().getData().toString());
        TestSupport.tap(screen.getWindow().getDecorView(), "我的资料");
        assertEquals("flylamp://partnerMyInfo", TestSupport.nextStarted().getData().toString());
    }
}
