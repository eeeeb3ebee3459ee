/*
 * Tests the distribution policy list. Each row shows the policy's name, its ratio and a swipe-menu
 * 删除. Deleting asks for confirmation: 取消 keeps the policy, and 确认 removes it from the store and
 * the list. A policy that goods use is refused with a toast, while 新建 and a tapped row open the
 * policy form, the latter by policyId. openPolicies sets the list field used by delete.
 */
package com.renvatra.flyseller.distributeManage.distributepolicy;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jalrodex.common.widget.ptr.PtrSlidRecyclerView;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DistributePolicyTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    private PtrSlidRecyclerView list;

    private Activity openPolicies() {
        // Opens the screen and waits until 高佣分销 shows, so the list has loaded.
        Activity screen = TestSupport.openUntil("flylamp://distributePolicyList", "高佣分销");
        list = (PtrSlidRecyclerView) screen.findViewById(R.id.prv_distribute_policy);
        return screen;
    }

    /** Taps the swipe menu's 删除 of the row that shows name. */
    private void delete(String name) {
        ViewGroup rows = list.getSwipeMenuRecyclerView();
        // Searches only the rows currently attached to the swipe menu's recycler view.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (TestSupport.texts(row).contains(name)) {
                TestSupport.tap(row, "删除");
                return;
            }
        }
        throw new AssertionError("no row of " + name);
    }

    private Store.Policy policy(int index) {
        return api.store().policies.get(index);
    }

    @Test
    public void theListShowsThePoliciesAndDeletesOneAfterTheConfirmation() {
        Activity screen = openPolicies();
        // Each row gives three texts: name, ratio and its menu's 删除.
        assertEquals(Arrays.asList("标准分销", "佣金10%", "删除", "高佣分销", "佣金20%", "删除"), TestSupport.texts(list));
        Store.Policy high = policy(1);

        delete("高佣分销");
        TestSupport.tap(TestSupport.dialog("确认删除?"), "取消");
        // Cancelling closed the dialog, so 删除 is tapped again to reach 确认.
        delete("高佣分销");
        TestSupport.tap(TestSupport.dialog("确认删除?"), "确认");
        TestSupport.waitFor(() -> !TestSupport.texts(list).contains("高佣分销"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        synchronized (api.store()) {
            assertFalse(api.store().policies.contains(high));
        }

        TestSupport.tap(screen.getWindow().getDecorView(), "新建");
        assertEquals("flylamp://distributePolicy", TestSupport.nextStarted().getData().toString());
        TestSupport.tap(list, "标准分销");
        assertEquals("flylamp://distributePolicy?policyId=" + policy(0).policyId,
                TestSupport.nextStarted().getData().toString());
    }

    @Test
    public void aPolicyThatGoodsUseIsNotDeleted() {
        Store.Policy standard = policy(0);
        synchronized (api.store()) {
            // Goods item 0 now uses the standard policy, which makes the server refuse to delete
            // it.
            api.store().items.get(0).policyId = standard.policyId;
        }
        openPolicies();
        delete("标准分销");
        TestSupport.tap(TestSupport.dialog("确认删除?"), "确认");
        TestSupport.waitFor(() -> "该策略已用于商品，不能删除".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestSupport.texts(list).contains("标准分销"));
        assertTrue(api.store().policies.contains(standard));
    }
}
