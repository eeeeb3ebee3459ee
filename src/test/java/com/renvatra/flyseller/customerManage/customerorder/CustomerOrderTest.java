/*
 * Tests a customer's order screen, a pager of status tabs that opens on the status given in the
 * link. Each tab lists the customer's orders of that status. Confirming receipt of a shipped order
 * marks it done and empties the shipped tab, and scope 2 keeps only the orders sold through a
 * distributor. openOrders sets the pager and liu fields, so it runs first in each test.
 */
package com.renvatra.flyseller.customerManage.customerorder;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CustomerOrderTest {

    /**
     * The pager index of a tab is also the status value in the link.
     */
    private static final int TAB_ALL = 0;
    private static final int TAB_SHIPPED = 2;

    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    private ViewPager pager;
    private Store.Customer liu;

    private Activity openOrders(String scope, int status) {
        liu = api.store().customers.get(2);
        Activity screen = TestSupport.open("flylamp://customerOrder?userId=" + liu.customerId + "&scope=" + scope + "&status=" + status);
        pager = (ViewPager) screen.findViewById(R.id.vp_order);
        return screen;
    }

    /** Waits until the tab's list holds that many rows (an order gives 2 rows and 1 per SKU). */
    private void waitForRows(int tab, int rows) {
        // Looks up the tab's list through its pager page each time.
        TestSupport.waitForRows(TestSupport.page(pager, tab).findViewById(R.id.ptr_list_view), rows);
    }

    @Test
    public void theCustomersOrdersShowByStatusAndAShippedOneIsReceived() {
        Activity screen = openOrders("0", TAB_SHIPPED);
        TestSupport.waitForTexts(screen, "刘洋", "手机：13900000003");
        assertEquals(TAB_SHIPPED, pager.getCurrentItem());
        // Three rows are one order with one SKU.
        waitForRows(TAB_SHIPPED, 3);
        assertTrue(TestSupport.texts(TestSupport.page(pager, TAB_SHIPPED)).contains("手工陶瓷茶杯"));
        Store.Order shipped = null;
        // Keeps the last of 刘洋's shipped orders, or null if he has none.
        for (Store.Order order : api.store().orders) {
            shipped = order.customerId.equals(liu.customerId) && Store.ORDER_SHIPPED.equals(order.status) ? order : shipped;
        }

        TestSupport.tap(TestSupport.page(pager, TAB_SHIPPED), "确认收货");
        TestSupport.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The confirmed order leaves the shipped tab, which then holds no rows.
        waitForRows(TAB_SHIPPED, 0);
        synchronized (api.store()) {
            assertEquals(Store.ORDER_DONE, shipped.status);
        }
    }

    @Test
    public void theScopeLimitsTheOrdersToThoseOfDistributors() {
        openOrders("2", TAB_ALL);
        // Of 刘洋's three orders one was sold through a distributor.
        waitForRows(TAB_ALL, 3);
        assertTrue(TestSupport.texts(TestSupport.page(pager, TAB_ALL)).contains("明前龙井茶 250g"));
    }
}
