/*
 * Tests refusing a buyer's refund: the history opens the refuse screen, an empty reason is refused
 * without leaving the screen, and a given reason is stored. The reloaded history then shows the
 * refusal and no longer offers acceptance.
 */
package com.renvatra.flyseller.orderManage.refund.refunddetail.refuse;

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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RefundDetailRefuseTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    @Test
    public void refusingNeedsAReasonAndTheHistoryThenShowsTheRefusal() {
        Store.Refund refund = api.store().refunds.get(0);
        View history = TestSupport.open("flylamp://refundHistory?orderId=" + refund.orderId).getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(history).contains("拒绝退款"));
        TestSupport.tap(history, "拒绝退款");
        Activity screen = TestSupport.launch(TestSupport.nextStarted());
        View root = screen.getWindow().getDecorView();

        // Submitting with no reason is refused with a toast that is shown at once, and the screen
        // stays open.
        TestSupport.tap(root, "提交");
        assertEquals("拒绝原因不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.et_refuse_reason)).setText("商品已签收且无破损");
        TestSupport.tap(root, "提交");
        // The screen closes only once the refusal has been stored, so the store is checked after
        // that.
        TestSupport.waitFor(screen::isFinishing);
        synchronized (api.store()) {
            assertEquals(Store.REFUND_REFUSED, refund.status);
            // The reason becomes the description of step 1, the seller's step that follows the
            // buyer's request.
            assertEquals("商品已签收且无破损", refund.steps.get(1).desc);
        }
        TestSupport.waitFor(() -> TestSupport.texts(history).contains("您已拒绝了买家的退款申请"));
        assertTrue(TestSupport.texts(history).containsAll(java.util.Arrays.asList("商家拒绝退款", "商品已签收且无破损")));
        // After a refusal the history no longer offers 同意退款.
        assertFalse(TestSupport.texts(history).contains("同意退款"));
    }
}
