/*
 * Tests the pending-withdrawal flow from list to payment, and how the home totals follow it. The
 * home is opened first and left running, the pending list shows each withdrawal's method, and 同意
 * starts the accept screen by withdrawId. That screen takes the pictures from the photo picker's
 * result and a note, then submits. After the screen finishes, the store holds the withdrawal as
 * paid with its note and uploaded images, the home's figure rises by the amount paid, and a reload
 * of the list drops the entry.
 */
package com.renvatra.flyseller.assets.waitdistributecash;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jalrodex.common.activity.PhotoPickerActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.renvatra.flyseller.MyApplication;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import sellerapi.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WaitDistributeCashTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void acceptingOneWithTransferImagesPaysItAndTheTotalsChange() throws Exception {
        TestSupport.signInToShop1(api.store());
        // The distribution flag is set before any screen is opened.
        MyApplication.isSupportDistribution = 1;
        View home = TestSupport.open("flylamp://assets").getWindow().getDecorView();
        // The home's 333.00 is the figure before the payment; it is checked again at the end.
        TestSupport.waitFor(() -> TestSupport.texts(home).contains("333.00"));

        PtrRecyclerView list = (PtrRecyclerView) TestSupport.open("flylamp://waitDistributeCash").findViewById(R.id.prv_waitdistributecash);
        // Three withdrawals are pending.
        TestSupport.waitForRows(list, 3);
        // Oldest first: Zheng's bank card shows its bank, Wu's WeChat has no bank line.
        View first = list.getRefreshContentView().getChildAt(0);
        View second = list.getRefreshContentView().getChildAt(1);
        assertTrue(TestSupport.texts(first).containsAll(Arrays.asList("郑爽", "300.00", "银行卡", "工商银行城南支行")));
        assertTrue(TestSupport.texts(second).containsAll(Arrays.asList("吴刚", "86.50", "微信")));
        assertFalse(TestSupport.texts(second).contains("开户行："));
        // Zheng's withdrawal is index 2 in the store, although the list shows it first.
        Store.Withdrawal zheng = api.store().withdrawals.get(2);

        TestSupport.tap(first, "同意");
        // Robolectric records a started intent without launching it, so the accept screen is
        // launched from that intent by hand.
        Intent link = TestSupport.nextStarted();
        assertEquals("flylamp://assetsAccept?withdrawId=" + zheng.withdrawId, link.getData().toString());
        Activity accept = TestSupport.launch(link);
        View root = accept.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("郑爽"));
        assertTrue(TestSupport.texts(root).containsAll(Arrays.asList("银行卡：", "工商银行城南支行", "姓名：", "6222020200001234567")));

        // The seller picks two transfer screenshots and adds a note.
        byte[] png = Store.png(0x336699);
        ArrayList<String> paths = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            File file = folder.newFile(name);
            Files.write(file.toPath(), png);
            paths.add(file.getPath());
        }
        // The picker is started for a result with a limit of six pictures; the test answers it
        // with the two paths under extra_result, as the picker would.
        accept.findViewById(R.id.iv_take_pic).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(accept).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(6, picker.intent.getIntExtra("max_num", 0));
        shadowOf(accept).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("extra_result", paths));
        // Once pictures are chosen, the proof hint is hidden.
        assertEquals(View.GONE, accept.findViewById(R.id.tv_proof).getVisibility());
        ((EditText) accept.findViewById(R.id.et_refund_desc)).setText("已转账");
        TestSupport.tap(root, "提交");

        // The screen finishes only after the submit succeeds, so the store is read after that.
        TestSupport.waitFor(accept::isFinishing);
        // The store is read under its own lock, as in every test here that reads or changes it.
        synchronized (api.store()) {
            assertEquals(Store.WITHDRAW_PAID, zheng.status);
            assertEquals("已转账", zheng.desc);
            assertEquals(2, zheng.images.size());
            String url = zheng.images.get(1);
            // The last path segment of the image URL is the store's key for the uploaded bytes.
            assertArrayEquals(png, api.store().image(url.substring(url.lastIndexOf('/') + 1)).bytes);
        }
        // The home got the change and counts the payment in; the list, reloaded, no longer has it.
        TestSupport.waitFor(() -> TestSupport.texts(home).contains("633.00"));
        TestSupport.pullDown(list);
        // Two withdrawals remain pending after the reload.
        TestSupport.waitForRows(list, 2);
        assertFalse(TestSupport.texts(list).contains("郑爽"));
    }
}
