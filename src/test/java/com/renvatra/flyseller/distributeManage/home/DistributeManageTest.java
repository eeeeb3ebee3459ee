/*
 * Drives the distribution-management screen under Robolectric against the store that the
 * TestSupport.Api rule seeds. It checks the review switch, the unread mark and the three entry
 * rows. Each test opens the screen by its link, waits for loads with TestSupport.waitFor, and then
 * compares the view with shop 1's record in the store. Most reads and changes of the store are
 * made inside synchronized blocks on api.store().
 */
package com.renvatra.flyseller.distributeManage.home;

import android.app.Activity;
import android.view.View;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DistributeManageTest {

    /**
     * JUnit applies the rule around every test method, so each test gets an Api built with
     * signedIn().
     */
    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    /**
     * Looked up anew on each call, so an assertion sees the record as the store holds it at that
     * moment.
     */
    private Store.Shop shop1() {
        return api.store().shop(Store.SHOP_1_ID);
    }

    @Test
    public void theReviewSettingLoadsAndSwitchingItIsSaved() {
        Activity screen = TestSupport.open("flylamp://distributeManage");
        View review = screen.findViewById(R.id.iv_change_review);
        // Shop 1 reviews applications, and three wait: the switch is on and the mark shows.
        TestSupport.waitFor(review::isSelected);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_check_unread).getVisibility());

        // The first click turns the switch off. The save finishes asynchronously, so the test
        // waits for the view to lose its selected state before it reads the store.
        review.performClick();
        TestSupport.waitFor(() -> !review.isSelected());
        synchronized (api.store()) {
            assertFalse(shop1().distributorAudit);
        }
        // A second click turns it back on, so the save is checked in both directions.
        review.performClick();
        TestSupport.waitFor(review::isSelected);
        synchronized (api.store()) {
            assertTrue(shop1().distributorAudit);
        }
    }

    @Test
    public void theEntriesOpenTheirScreens() {
        View root = TestSupport.open("flylamp://distributeManage").getWindow().getDecorView();
        // nextStarted is read right after each tap, so each started link is matched to the row
        // tapped just before it.
        TestSupport.tap(root, "分销商审核");
        assertEquals("flylamp://distributeCheck", TestSupport.nextStarted().getData().toString());
        TestSupport.tap(root, "分销策略");
        assertEquals("flylamp://distributePolicyList", TestSupport.nextStarted().getData().toString());
        TestSupport.tap(root, "分销说明");
        assertEquals("flylamp://distributeDesc", TestSupport.nextStarted().getData().toString());
    }

    @Test
    public void withNothingWaitingTheMarkHidesAndARefusalLeavesTheSwitch() {
        // Refusing every application before the screen opens leaves none waiting. The mark is then
        // expected to be gone while the switch still loads as on.
        synchronized (api.store()) {
            for (Store.DistributorApply apply : api.store().distributorApplies) {
                apply.status = Store.APPLY_REFUSED;
            }
        }
        Activity screen = TestSupport.open("flylamp://distributeManage");
        View review = screen.findViewById(R.id.iv_change_review);
        TestSupport.waitFor(review::isSelected);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_check_unread).getVisibility());

        // Meanwhile the shop lost distribution: the server refuses, the switch stays on.
        synchronized (api.store()) {
            shop1().supportDistribution = false;
        }
        // The click must not flip the switch: once the refusal toast shows, the view is still
        // selected and the store still has review on.
        review.performClick();
        TestSupport.waitFor(() -> "店铺未开通分销".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(review.isSelected());
        assertTrue(shop1().distributorAudit);
    }
}
