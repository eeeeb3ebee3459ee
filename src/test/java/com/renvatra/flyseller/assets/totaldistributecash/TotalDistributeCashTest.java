/*
 * A test of the handled distribution withdrawals list. The list shows a header with the paid
 * total, then handled withdrawals with the last handled first, and it pages when pulled up past
 * its end. Tapping a row's transfer image starts BrowserImageActivity with that row's whole image
 * list and the tapped index.
 */
package com.renvatra.flyseller.assets.totaldistributecash;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jalrodex.common.activity.BrowserImageActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TotalDistributeCashTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    @Test
    public void handledWithdrawalsPageAndATransferImageOpensInTheBrowser() {
        TestSupport.signInToShop1(api.store());
        PtrRecyclerView list = (PtrRecyclerView) TestSupport.open("flylamp://totalDistributeCash").findViewById(R.id.prv_totaldistributecash);
        // The total paid over the first five handled, the last handled first.
        TestSupport.waitForRows(list, 6);
        List<String> texts = TestSupport.texts(list);
        // The texts run header label, total, then the first withdrawal's name and amount.
        assertEquals(Arrays.asList("累计分销提现", "333.00", "孙丽", "50.00"), texts.subList(0, 4));
        assertTrue(texts.toString(), texts.contains("已打款"));

        Store.Withdrawal sun = api.store().withdrawals.get(3);
        // Child 0 is the header, so child 1 is the first withdrawal, the store's
        // withdrawals.get(3).
        View first = list.getRefreshContentView().getChildAt(1);
        ((ViewGroup) first.findViewById(R.id.fl_pics)).getChildAt(0).findViewById(R.id.iv_image).performClick();
        Intent browser = TestSupport.nextStarted();
        assertEquals(BrowserImageActivity.class.getName(), browser.getComponent().getClassName());
        // The intent carries the row's full image list under "filePath"; the tapped image is the
        // first, so position 0.
        assertEquals(sun.images, browser.getSerializableExtra("filePath"));
        assertEquals(0, browser.getIntExtra("position", -1));

        // Further down, a refused one shows its reason; the next page brings the sixth alone.
        TestSupport.pullUp(list);
        // Seven rows: the header plus six withdrawals, the second page having added one.
        TestSupport.waitForRows(list, 7);
        List<String> all = new ArrayList<>();
        for (int i = 0; i < list.getRefreshContentView().getAdapter().getItemCount(); i++) {
            // A RecyclerView binds only the rows on screen, so each position is scrolled into
            // view. waitFor(() -> true) runs one looper step, which binds the row before its texts
            // are collected; repeated texts do no harm to containsAll.
            list.getRefreshContentView().scrollToPosition(i);
            TestSupport.waitFor(() -> true);
            all.addAll(TestSupport.texts(list));
        }
        assertTrue(all.toString(), all.containsAll(Arrays.asList("已拒绝", "账户信息有误")));
    }
}
