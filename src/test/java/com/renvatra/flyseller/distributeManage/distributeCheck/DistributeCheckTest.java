/*
 * Tests the screen for reviewing distributor applications. It has three pager tabs (waiting,
 * accepted, refused), each with its own list that pages by five. A waiting row opens the detail by
 * applyId, and returning to the screen reloads the tabs so that a status changed meanwhile shows.
 * The test must set the pager field before list and waitForRows are used.
 */
package com.renvatra.flyseller.distributeManage.distributeCheck;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.jalrodex.common.widget.PtrRecyclerView;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DistributeCheckTest {

    /**
     * These indices follow the order of the tab titles.
     */
    private static final int TAB_WAITING = 0;
    private static final int TAB_ACCEPTED = 1;
    private static final int TAB_REFUSED = 2;

    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    private ViewPager pager;

    private PtrRecyclerView list(int tab) {
        return (PtrRecyclerView) TestSupport.page(pager, tab).findViewById(R.id.prv_distribute_check_list);
    }

    private void waitForRows(int tab, int rows) {
        TestSupport.waitForRows(list(tab), rows);
    }

    @Test
    public void eachTabListsItsApplicationsAndARowOpensItsDetail() {
        Activity screen = TestSupport.open("flylamp://distributeCheck");
        pager = (ViewPager) screen.findViewById(R.id.vp_distribute_check);
        assertEquals(Arrays.asList("待处理", "已通过", "已拒绝"), Arrays.asList(
                pager.getAdapter().getPageTitle(0), pager.getAdapter().getPageTitle(1), pager.getAdapter().getPageTitle(2)));
        // Three applications are waiting, and the first row shows name then phone.
        waitForRows(TAB_WAITING, 3);
        List<String> texts = TestSupport.texts(list(TAB_WAITING));
        assertEquals(Arrays.asList("蒋欣", "13700000403"), texts.subList(0, 2));

        // Six were accepted: the first page holds five, the end loads the sixth.
        waitForRows(TAB_ACCEPTED, 5);
        TestSupport.pullUp(list(TAB_ACCEPTED));
        waitForRows(TAB_ACCEPTED, 6);
        // Tapping a tab title switches the pager to that page.
        TestSupport.tap(screen.getWindow().getDecorView(), "已拒绝");
        waitForRows(TAB_REFUSED, 1);
        TestSupport.tap(screen.getWindow().getDecorView(), "待处理");

        TestSupport.tap(list(TAB_WAITING), "蒋欣");
        // Application index 8 is 蒋欣's.
        Store.DistributorApply jiang = api.store().distributorApplies.get(8);
        assertEquals("flylamp://distributeCheckDetail?applyId=" + jiang.applyId,
                TestSupport.nextStarted().getData().toString());

        // Accepted meanwhile: coming back, the tabs show where it went.
        synchronized (api.store()) {
            jiang.status = Store.APPLY_ACCEPTED;
        }
        TestSupport.resume(screen);
        // After resume the waiting tab reloads, so it goes from three to two.
        waitForRows(TAB_WAITING, 2);
        assertFalse(TestSupport.texts(list(TAB_WAITING)).contains("蒋欣"));
    }
}
