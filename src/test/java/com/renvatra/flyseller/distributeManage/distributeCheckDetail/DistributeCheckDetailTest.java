/*
 * Tests the application detail screen, which is opened by applyId. A waiting application shows its
 * fields and the 同意 and 拒绝 buttons. Accepting after the dialog makes a distributor with the
 * applicant's phone under shop 1. Refusing needs a reason that is not blank, and the reason is
 * stored trimmed. A handled application shows its outcome without buttons, and one handled
 * elsewhere meanwhile is refused by the server with a toast.
 */
package com.renvatra.flyseller.distributeManage.distributeCheckDetail;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DistributeCheckDetailTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    /** The application of the applicant of that name. */
    private Store.DistributorApply apply(String name) {
        for (Store.DistributorApply apply : api.store().distributorApplies) {
            if (apply.name.equals(name)) {
                return apply;
            }
        }
        // Fails the test with the name instead of returning null.
        throw new AssertionError("no application of " + name);
    }

    /**
     * Waits for all given texts, so the detail has loaded before the test taps anything.
     */
    private Activity openDetail(Store.DistributorApply apply, String... texts) {
        Activity screen = TestSupport.open("flylamp://distributeCheckDetail?applyId=" + apply.applyId);
        TestSupport.waitForTexts(screen, texts);
        return screen;
    }

    /**
     * Returns null when no distributor has that name, which lets a test assert that none was made.
     */
    private static Store.Distributor distributorNamed(Store store, String name) {
        for (Store.Distributor distributor : store.distributors) {
            if (distributor.name.equals(name)) {
                return distributor;
            }
        }
        return null;
    }

    @Test
    public void acceptingAfterTheDialogMakesADistributor() {
        Store.DistributorApply jiang = apply("蒋欣");
        Activity screen = openDetail(jiang, "蒋欣", "13700000403", "周敏", "周敏的小店", "待审核");
        // Still waiting: no time of handling, no reason; the buttons show.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_processing_time).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_result).getVisibility());
        TestSupport.tap(screen.getWindow().getDecorView(), "同意");
        TestSupport.tap(TestSupport.dialog("确认同意该申请吗?"), "确定");
        // A successful accept finishes the screen.
        TestSupport.waitFor(screen::isFinishing);
        synchronized (api.store()) {
            assertEquals(Store.APPLY_ACCEPTED, jiang.status);
            Store.Distributor distributor = distributorNamed(api.store(), "蒋欣");
            assertNotNull(distributor);
            assertEquals("13700000403", distributor.phone);
            assertEquals(Store.SHOP_1_ID, distributor.shopId);
        }
    }

    @Test
    public void refusingTakesAReason() {
        Store.DistributorApply wei = apply("卫东");
        Activity screen = openDetail(wei, "卫东");
        TestSupport.tap(screen.getWindow().getDecorView(), "拒绝");
        View dialog = TestSupport.dialog("拒绝原因");
        TestSupport.tap(dialog, "确认");
        // An empty reason gives a toast, and the dialog stays open.
        assertEquals("拒绝原因不可以为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShown());
        // A reason of spaces alone is no reason either, and nothing is sent.
        ShadowToast.reset();
        ((EditText) dialog.findViewById(R.id.et_note)).setText("   ");
        TestSupport.tap(dialog, "确认");
        // Lets pending work run, so a request, had one been sent, would already show in the store.
        TestSupport.settle();
        assertEquals("拒绝原因不可以为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShown());
        assertFalse(screen.isFinishing());
        synchronized (api.store()) {
            assertNull(wei.refuseReason);
        }
        ((EditText) dialog.findViewById(R.id.et_note)).setText(" 暂不招募 ");
        TestSupport.tap(dialog, "确认");
        TestSupport.waitFor(screen::isFinishing);
        synchronized (api.store()) {
            assertEquals(Store.APPLY_REFUSED, wei.status);
            // The padded reason is stored trimmed, " 暂不招募 " becoming "暂不招募".
            assertEquals("暂不招募", wei.refuseReason);
            assertNull(distributorNamed(api.store(), "卫东"));
        }
    }

    @Test
    public void aHandledApplicationShowsItsOutcomeAndCannotBeHandledAgain() {
        Activity refused = openDetail(apply("沈涛"), "沈涛", "已拒绝", "资料不完整");
        assertEquals(View.VISIBLE, refused.findViewById(R.id.ll_processing_time).getVisibility());
        // A refused application shows its handling time and hides the buttons.
        assertEquals(View.GONE, refused.findViewById(R.id.ll_buttons).getVisibility());

        // 褚云's was accepted elsewhere while the screen was open: the server refuses.
        Store.DistributorApply chu = apply("褚云");
        Activity screen = openDetail(chu, "褚云", "待审核");
        synchronized (api.store()) {
            // The screen already shows the application as waiting; only the store changes.
            chu.status = Store.APPLY_ACCEPTED;
        }
        TestSupport.tap(screen.getWindow().getDecorView(), "拒绝");
        View dialog = TestSupport.dialog("拒绝原因");
        ((EditText) dialog.findViewById(R.id.et_note)).setText("资料不全");
        TestSupport.tap(dialog, "确认");
        TestSupport.waitFor(() -> "该申请已处理".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // The refusal was not applied: the screen stays open and no reason is stored.
        assertNull(chu.refuseReason);
    }
}
