/*
 * Tests the seller's acceptance of a buyer's refund, from the refund history through the accept
 * screen to the stored refund and the screens that show it afterwards. openHistory opens the
 * history for the first stored refund's order, openAccept taps 同意退款 and waits for the refundable
 * maximum, and submit types an amount and taps 提交. The first test attaches a proof photo through
 * the photo picker's result, submits 30.5 and then checks the stored refund, the reloaded history,
 * the refund detail and the assets total. The second test checks the amount checks in their order
 * and that a refused amount leaves the refund as applied.
 */
package com.renvatra.flyseller.orderManage.refund.refunddetail.accept;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalrodex.common.activity.PhotoPickerActivity;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RefundDetailAcceptTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * The refund at index 0 of the store's refunds, whose requested amount is 39.00.
     */
    private Store.Refund refund;

    @Before
    public void signIn() {
        TestSupport.signInToShop1(api.store());
        refund = api.store().refunds.get(0);
    }

    /** The accept screen as the history's 同意退款 opens it, once it shows the most to refund. */
    private Activity openAccept(View history) {
        TestSupport.tap(history, "同意退款");
        // nextStarted yields the intent the tap started, and launch brings that screen up, because
        // Robolectric does not start activities on its own.
        Activity screen = TestSupport.launch(TestSupport.nextStarted());
        TestSupport.waitFor(() -> TestSupport.texts(screen.getWindow().getDecorView()).contains("*最多退款39.00元"));
        return screen;
    }

    private View openHistory() {
        // The history is keyed by the refund's order id, not by a refund id.
        View history = TestSupport.open("flylamp://refundHistory?orderId=" + refund.orderId).getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(history).contains("同意退款"));
        return history;
    }

    private static void submit(Activity screen, String amount) {
        ((EditText) screen.findViewById(R.id.et_refund_amount)).setText(amount);
        TestSupport.tap(screen.getWindow().getDecorView(), "提交");
    }

    @Test
    public void acceptingWithAProofPhotoRefundsAndTheHistoryDetailAndAssetsShowIt() throws Exception {
        View history = openHistory();
        Activity screen = openAccept(history);
        assertTrue(TestSupport.texts(screen.getWindow().getDecorView()).containsAll(Arrays.asList("账户名：", "陈静", "13900000004")));

        // The seller picks a photo in the gallery.
        screen.findViewById(R.id.iv_take_pic).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        // The accept screen asks the picker for at most 3 photos through the max_num extra.
        assertEquals(3, pick.getIntExtra("max_num", 0));
        File photo = folder.newFile("proof.png");
        // The picked file holds a real PNG from Store.png, so the screen can decode and show it as
        // a proof thumbnail.
        Files.write(photo.toPath(), Store.png(0x8D6E63));
        // Hands the picker's result back as if the gallery returned one path under extra_result.
        // The screen adds one child to fl_proof for it.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("extra_result", new ArrayList<>(Arrays.asList(photo.getPath()))));
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.fl_proof)).getChildCount());

        ((EditText) screen.findViewById(R.id.et_refund_desc)).setText("已退回运费外的货款");
        submit(screen, "30.5");
        TestSupport.waitFor(screen::isFinishing);
        synchronized (api.store()) {
            assertEquals(Store.REFUND_DONE, refund.status);
            // The amount is stored in fen, so "30.5" yuan becomes 30.5 × 100 = 3050.
            assertEquals(3050, refund.refundedAmount);
            // Step 1 is the seller's answer; step 0 is the buyer's request.
            Store.RefundStep step = refund.steps.get(1);
            assertEquals("已退回运费外的货款", step.desc);
            assertEquals(1, step.images.size());
            // The uploaded proof is stored as a path, and its last segment after '/' is the name
            // under which the store keeps the image; a non-null lookup shows the upload reached
            // the store.
            assertTrue(api.store().image(step.images.get(0).substring(step.images.get(0).lastIndexOf('/') + 1)) != null);
        }

        // The history reloads: accepted, no more actions, and the refund's detail.
        TestSupport.waitFor(() -> TestSupport.texts(history).contains("您已同意退款"));
        // Once accepted, the history no longer offers the 同意退款 action.
        assertTrue(!TestSupport.texts(history).contains("同意退款"));
        TestSupport.tap(history, "查看退款详情");
        Activity detail = TestSupport.launch(TestSupport.nextStarted());
        View root = detail.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("退款成功"));
        assertTrue(TestSupport.texts(root).containsAll(Arrays.asList(refund.orderId, "¥30.50", "原路退回支付宝账户 13900000004")));
        TestSupport.tap(root, "确定");
        assertTrue(detail.isFinishing());
        // 资产's refunds: 68.90 before, now with the 30.50.
        View assets = TestSupport.open("flylamp://assets").getWindow().getDecorView();
        // The assets refunds figure goes from 68.90 to 68.90 + 30.50 = 99.40, which the test polls
        // for because the screen loads it after opening.
        TestSupport.waitFor(() -> TestSupport.texts(assets).contains("99.40"));
    }

    @Test
    public void anAmountMustBeGivenAtLeastOneFenAndAtMostTheRequest() {
        Activity screen = openAccept(openHistory());
        // An empty amount and one below 0.01 are refused on the spot; the latest toast is read
        // right after each tap.
        submit(screen, "");
        assertEquals("退款金额不能为空", ShadowToast.getTextOfLatestToast());
        submit(screen, "0.001");
        assertEquals("退款金额不能小于0.01元", ShadowToast.getTextOfLatestToast());
        submit(screen, "39.01");
        // An amount above the 39.00 maximum is refused only after an asynchronous step, so that
        // toast is awaited rather than read at once.
        TestSupport.waitFor(() -> ShadowToast.showedToast("退款金额须在0.01至39.00元之间"));
        synchronized (api.store()) {
            // None of the three submissions changes the refund's status.
            assertEquals(Store.REFUND_APPLIED, refund.status);
        }
    }
}
