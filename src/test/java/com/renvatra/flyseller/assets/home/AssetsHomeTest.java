package com.renvatra.flyseller.assets.home;

import android.app.Activity;
import android.view.View;

import com.renvatra.flyseller.MainActivity;
import com.renvatra.flyseller.MyApplication;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;
import com.renvatra.flyseller.util.event.AssetsChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AssetsHomeTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    @Test
    public void theShopHomeOpensTheTotalsAndEachRowOpensItsList() {
        TestSupport.signInToShop1(api.store());
        MainActivity main = (MainActivity) TestSupport.open("flylamp://main");
        // The shop home is the fragment tagged "小店" in the main screen's fragment manager.
        View home = main.getSupportFragmentManager().findFragmentByTag("小店").getView();
        TestSupport.waitFor(() -> TestSupport.texts(home).contains("资产"));
        TestSupport.tap(home, "资产");
        // The tap only asks to start the screen; launching that intent is what brings it up.
        Activity assets = TestSupport.launch(TestSupport.nextStarted());
        View root = assets.getWindow().getDecorView();
        // Shop 1's income from six paid orders, four paid withdrawals, two refunds.
        TestSupport.waitFor(() -> TestSupport.texts(root).containsAll(Arrays.asList("678.50", "333.00", "68.90")));

        String[][] rows = {{"累计收入", "totalIncome"}, {"累计退款", "totalRefund"},
                {"累计分销提现", "totalDistributeCash"}, {"待处理分销提现", "waitDistributeCash"}};
        // nextStarted takes the started intent off the queue, so each pass checks only the intent
        // its own tap started.
        for (String[] row : rows) {
            TestSupport.tap(root, row[0]);
            assertEquals("flylamp://" + row[1], TestSupport.nextStarted().getData().toString());
        }
    }

    @Test
    public void anAssetsChangeReloadsTheTotals() {
        TestSupport.signInToShop1(api.store());
        // This is a static field, so it is set before the screen opens; the 333.00 total it waits
        // for is the one for distribution withdrawals.
        MyApplication.isSupportDistribution = 1;
        View root = TestSupport.open("flylamp://assets").getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("333.00"));
        synchronized (api.store()) {
            // Marking the first withdrawal paid raises the paid total from 333.00 to 453.00, a
            // difference of 120.00.
            api.store().withdrawals.get(0).status = Store.WITHDRAW_PAID;
        }
        EventBus.getDefault().post(new AssetsChangeEvent());
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("453.00"));
    }

    @Test
    public void withoutDistributionTheWithdrawalRowsAreHidden() {
        TestSupport.signInToShop1(api.store());
        // With the flag at 0, the test waits for the income total (678.50), then checks that the
        // refund row remains while both withdrawal rows are gone.
        MyApplication.isSupportDistribution = 0;
        Activity assets = TestSupport.open("flylamp://assets");
        View root = assets.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("678.50"));
        assertTrue(TestSupport.texts(root).contains("累计退款"));
        assertFalse(TestSupport.texts(root).contains("累计分销提现"));
        assertFalse(TestSupport.texts(root).contains("待处理分销提现"));
        assertEquals(View.GONE, assets.findViewById(R.id.view_margin_dis_total).getVisibility());
    }
}
