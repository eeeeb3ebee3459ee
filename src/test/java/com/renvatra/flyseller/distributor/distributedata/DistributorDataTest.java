/*
 * Checks the distributor data screen that a link with a distributorId opens. It covers the figures
 * loaded for a seeded distributor, how the commission depends on the policy of the goods sold, the
 * entry that opens the orders of one status, and the refusal for an id the store does not know.
 */
package com.renvatra.flyseller.distributor.distributedata;

import android.app.Activity;
import android.view.View;

import com.jalrodex.common.widget.PtrRecyclerView;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DistributorDataTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    @Test
    public void theFiguresShowAndAnEntryOpensTheOrdersOfItsStatus() {
        Activity screen = TestSupport.open("flylamp://distributorData?distributorId=301");
        // 周敏 sold one tea, waiting to be shipped; the tea has no policy, so no commission.
        View root = TestSupport.waitForTexts(screen, "周敏", "手机：13700000301", "128.00", "1", "0.00");
        // The status entries carry their counts in their labels. Tapping the 待发货 entry must start
        // the orders link with status=1.
        assertTrue(TestSupport.texts(root).containsAll(Arrays.asList("全部订单（1）", "待发货（1）", "已关闭（0）")));
        TestSupport.tap(root, "待发货（1）");
        assertEquals("flylamp://distributorOrder?distributorId=301&status=1", TestSupport.nextStarted().getData().toString());
    }

    @Test
    public void theCommissionFollowsThePolicyOfTheGoodsSold() {
        synchronized (api.store()) {
            // 高佣分销 pays the first level 20%.
            api.store().items.get(0).policyId = api.store().policies.get(1).policyId;
        }
        // With a 20% first-level rate on the 128.00 item, the commission shows as 128.00 × 0.20 =
        // 25.60.
        TestSupport.waitForTexts(TestSupport.open("flylamp://distributorData?distributorId=301"), "128.00", "25.60");
    }

    @Test
    public void anUnknownDistributorIsRefused() {
        Activity screen = TestSupport.open("flylamp://distributorData?distributorId=999");
        TestSupport.waitFor(() -> "分销商不存在".equals(ShadowToast.getTextOfLatestToast()));
        PtrRecyclerView list = (PtrRecyclerView) screen.findViewById(R.id.prv_customerdata);
        // After the refusal the list adapter holds no rows, so nothing is shown for the unknown
        // id.
        assertEquals(0, list.getRefreshContentView().getAdapter().getItemCount());
    }
}
