/*
 * Exercises the orders screen of one distributor, a ViewPager of status tabs, against the seeded
 * store. openOrders opens the link and keeps the pager in a field, so waitForRows can find a tab's
 * list. sold finds the order that distributor 301 made, and confirm answers the latest dialog. A
 * test acts on a tab's button, confirms, waits for the rows to leave that tab, then checks the
 * order in the store.
 */
package com.renvatra.flyseller.distributor.distributororders;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DistributorOrderTest {

    /**
     * Pager positions of the status tabs. The first test expects the link's status to select
     * TAB_WAIT_SHIP.
     */
    private static final int TAB_ALL = 0;
    private static final int TAB_WAIT_SHIP = 1;
    private static final int TAB_SHIPPED = 2;
    private static final int TAB_DONE = 3;

    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    /**
     * Set by openOrders. The helpers below read it, so they must run after a screen has been
     * opened.
     */
    private ViewPager pager;

    private Activity openOrders(String status) {
        Activity screen = TestSupport.open("flylamp://distributorOrder?distributorId=301&status=" + status);
        pager = (ViewPager) screen.findViewById(R.id.vp_order);
        return screen;
    }

    /** Waits until the tab's list holds that many rows (an order gives 2 rows and 1 per SKU). */
    private void waitForRows(int tab, int rows) {
        TestSupport.waitForRows(TestSupport.page(pager, tab).findViewById(R.id.ptr_list_view), rows);
    }

    /** The order that distributor 301 sold. */
    private Store.Order sold() {
        for (Store.Order order : api.store().orders) {
            if ("301".equals(order.distributorId)) {
                return order;
            }
        }
        // Failing here, instead of returning null, makes a missing seeded order fail the test at
        // the lookup itself.
        throw new AssertionError("no order of 301");
    }

    private static void confirm() {
        // Taps 确定 in the most recent dialog, so it must follow the tap that opened that dialog.
        TestSupport.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    @Test
    public void theTabOfTheLinkShowsTheDistributorsOrdersAndCancellingMovesOne() {
        Store.Order order = sold();
        Activity screen = openOrders(Store.ORDER_WAIT_SHIP);
        TestSupport.waitForTexts(screen, "周敏", "手机：13700000301");
        assertEquals(TAB_WAIT_SHIP, pager.getCurrentItem());
        // Three rows: two for the order and one for its single SKU, as waitForRows counts them.
        waitForRows(TAB_WAIT_SHIP, 3);
        assertTrue(TestSupport.texts(TestSupport.page(pager, TAB_WAIT_SHIP)).contains("明前龙井茶 250g"));
        // The shop's other orders, not sold through 301, stay out.
        waitForRows(TAB_ALL, 3);

        TestSupport.tap(TestSupport.page(pager, TAB_WAIT_SHIP), "取消订单");
        confirm();
        // Cancelling moves the order out of the waiting tab, leaving zero rows there, and the
        // store records it as closed.
        waitForRows(TAB_WAIT_SHIP, 0);
        synchronized (api.store()) {
            assertEquals(Store.ORDER_CLOSED, order.status);
        }
    }

    @Test
    public void aShippedOrderIsReceivedAndThenDeleted() {
        Store.Order order = sold();
        synchronized (api.store()) {
            // Setting the order to shipped in the store before opening the screen lets the shipped
            // tab load it.
            order.status = Store.ORDER_SHIPPED;
        }
        openOrders(Store.ORDER_SHIPPED);
        waitForRows(TAB_SHIPPED, 3);
        TestSupport.tap(TestSupport.page(pager, TAB_SHIPPED), "确认收货");
        confirm();
        waitForRows(TAB_SHIPPED, 0);
        assertEquals(Store.ORDER_DONE, order.status);

        // The tab is switched by hand. The done tab loads the now-completed order, and deleting it
        // removes it from the store, so order(id) returns null.
        pager.setCurrentItem(TAB_DONE);
        waitForRows(TAB_DONE, 3);
        TestSupport.tap(TestSupport.page(pager, TAB_DONE), "删除订单");
        confirm();
        waitForRows(TAB_DONE, 0);
        synchronized (api.store()) {
            assertNull(api.store().order(order.orderId));
        }
    }
}
