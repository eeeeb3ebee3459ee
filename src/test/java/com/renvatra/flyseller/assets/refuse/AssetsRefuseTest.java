/*
 * Tests for the refuse screen of a waiting withdrawal, opened by tapping "拒绝" in the first row of
 * the waiting list and launching the intent that tap starts. An empty reason gets a toast and
 * leaves the record's desc null. A written reason gets the "拒绝成功" toast, finishes the screen, and
 * stores the status and reason on the store's withdrawals.get(2). A reason of three spaces is
 * submitted, but the screen stays and the record stays waiting.
 */
package com.renvatra.flyseller.assets.refuse;

import android.app.Activity;
import android.widget.EditText;

import com.jalrodex.common.widget.PtrRecyclerView;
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
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AssetsRefuseTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    /** The refuse screen of the oldest waiting withdrawal (Zheng's), opened from its row. */
    private Activity openFromTheList() {
        TestSupport.signInToShop1(api.store());
        PtrRecyclerView list = (PtrRecyclerView) TestSupport.open("flylamp://waitDistributeCash").findViewById(R.id.prv_waitdistributecash);
        // Waits until the list has laid out at least one row, since the tap searches inside that
        // row.
        TestSupport.waitFor(() -> list.getRefreshContentView().getChildCount() > 0);
        // The tap is scoped to row 0, so it hits that row's "拒绝" rather than one in another row.
        TestSupport.tap(list.getRefreshContentView().getChildAt(0), "拒绝");
        return TestSupport.launch(TestSupport.nextStarted());
    }

    @Test
    public void aReasonRefusesTheWithdrawalAndAnEmptyOneIsAskedFor() {
        Activity refuse = openFromTheList();
        Store.Withdrawal zheng = api.store().withdrawals.get(2);
        TestSupport.tap(refuse.getWindow().getDecorView(), "提交");
        // The toast is read with no wait and desc is still null, so the empty reason is caught on
        // the screen.
        assertEquals("拒绝原因不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(zheng.desc);

        ((EditText) refuse.findViewById(R.id.et_refuse)).setText("银行卡号有误");
        TestSupport.tap(refuse.getWindow().getDecorView(), "提交");
        // The screen finishes only after a successful answer, so the looper runs until then.
        TestSupport.waitFor(refuse::isFinishing);
        assertEquals("拒绝成功", ShadowToast.getTextOfLatestToast());
        // The fields are read under the store's monitor, which the server's handling also uses.
        synchronized (api.store()) {
            assertEquals(Store.WITHDRAW_REFUSED, zheng.status);
            assertEquals("银行卡号有误", zheng.desc);
        }
    }

    @Test
    public void aReasonOfSpacesPassesTheScreenButTheServerRefusesIt() {
        Activity refuse = openFromTheList();
        ((EditText) refuse.findViewById(R.id.et_refuse)).setText("   ");
        TestSupport.tap(refuse.getWindow().getDecorView(), "提交");
        // Three spaces are not empty text, so the local check lets them through; the toast is
        // therefore waited for, and the status read afterwards shows the withdrawal was not
        // refused.
        TestSupport.waitFor(() -> ShadowToast.showedToast("拒绝原因不能为空"));
        assertFalse(refuse.isFinishing());
        assertEquals(Store.WITHDRAW_WAITING, api.store().withdrawals.get(2).status);
    }
}
