/*
 * Tests the customer data screen, which is opened by userId. The screen shows the customer's name,
 * phone, paid spending and order count, and an order count for each status. Tapping a status opens
 * that customer's order list for it. Cancelling a paid order lowers the spending, and a customer
 * of another shop is refused with a toast.
 */
package com.renvatra.flyseller.customerManage.customerdata;

import android.app.Activity;
import android.view.View;

import com.renvatra.flyseller.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CustomerDataTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    @Test
    public void theFiguresShowAndAnEntryOpensTheOrdersOfItsStatus() {
        Store.Customer liu = api.store().customers.get(2);
        Activity screen = TestSupport.open("flylamp://customerData?userId=" + liu.customerId);
        // 刘洋 paid for a shipped order and one sold through a distributor; a closed one is unpaid.
        View root = TestSupport.waitForTexts(screen, "刘洋", "手机：13900000003", "284.00", "3");
        assertTrue(TestSupport.texts(root).containsAll(Arrays.asList("全部订单（3）", "待发货（1）", "已发货（1）", "已完成（0）", "已关闭（1）")));
        TestSupport.tap(root, "已发货（1）");
        // 已发货 maps to status=2, with scope 0.
        assertEquals("flylamp://customerOrder?userId=" + liu.customerId + "&scope=0&status=2",
                TestSupport.nextStarted().getData().toString());
    }

    @Test
    public void aCancelledOrderLeavesTheSpending() {
        Store.Customer liu = api.store().customers.get(2);
        synchronized (api.store()) {
            // 刘洋's paid 128.00 order waiting for shipment is cancelled.
            api.store().orders.get(9).status = Store.ORDER_CLOSED;
        }
        // The spending drops by the cancelled order, 284.00 − 128.00 = 156.00, and the closed
        // count rises from 1 to 2.
        TestSupport.waitForTexts(TestSupport.open("flylamp://customerData?userId=" + liu.customerId), "156.00", "已关闭（2）");
    }

    @Test
    public void anotherShopsCustomerIsRefused() {
        // Customer index 4 belongs to another shop, so the server answers with a toast and no
        // data.
        Store.Customer zhao = api.store().customers.get(4);
        TestSupport.open("flylamp://customerData?userId=" + zhao.customerId);
        TestSupport.waitFor(() -> "客户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
