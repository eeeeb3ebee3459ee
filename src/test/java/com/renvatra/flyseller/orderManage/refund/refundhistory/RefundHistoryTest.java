/*
 * Tests the refund history screen: for an order with a refund it shows the buyer's request, its
 * reason and amount, the time left before automatic acceptance and the seller's two actions. A
 * photo tap opens the image browser with the request's images, and each action opens its screen by
 * a link that carries the order id. An order without a refund gets a refusal toast.
 */
package com.renvatra.flyseller.orderManage.refund.refundhistory;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalrodex.common.activity.BrowserImageActivity;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RefundHistoryTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    @Test
    public void theRequestShowsWithItsTimeLeftAndTheSellersActions() {
        Store.Refund refund = api.store().refunds.get(0);
        View root = TestSupport.open("flylamp://refundHistory?orderId=" + refund.orderId).getWindow().getDecorView();
        // The countdown is written a second after the list shows.
        TestSupport.waitFor(() -> TestSupport.texts(root).toString().contains("内未处理，将自动同意"));
        List<String> texts = TestSupport.texts(root);
        // The message passes the whole text list, so a failure shows what the screen did show.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("买家申请退款", "退款原因：商品破损，退款金额：39.00元",
                "同意退款", "拒绝退款")));

        ViewGroup photos = (ViewGroup) root.findViewById(R.id.fl_photo);
        ((ImageView) photos.getChildAt(0)).performClick();
        Intent browse = TestSupport.nextStarted();
        assertEquals(BrowserImageActivity.class.getName(), browse.getComponent().getClassName());
        // The browser receives the full image list of step 0 as the serializable filePath extra,
        // not just the tapped image.
        assertEquals(refund.steps.get(0).images, browse.getSerializableExtra("filePath"));

        TestSupport.tap(root, "同意退款");
        // Each action starts its screen by a flylamp link whose orderId query is this refund's
        // order id.
        assertEquals("flylamp://refundDetailAccept?orderId=" + refund.orderId, TestSupport.nextStarted().getData().toString());
        TestSupport.tap(root, "拒绝退款");
        assertEquals("flylamp://refundDetailRefuse?orderId=" + refund.orderId, TestSupport.nextStarted().getData().toString());
    }

    @Test
    public void anOrderWithoutARefundIsRefused() {
        // The order at index 0 has no refund, so the history reports that with a toast.
        TestSupport.open("flylamp://refundHistory?orderId=" + api.store().orders.get(0).orderId);
        TestSupport.waitFor(() -> ShadowToast.showedToast("该订单没有退款"));
    }
}
