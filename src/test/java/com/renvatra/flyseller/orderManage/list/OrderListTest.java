/*
 * Tests the order list that the orderManage deep link opens: a ViewPager of status tabs, each a
 * pull-to-refresh list. Rows are counted rather than orders: each order gives 2 rows plus 1 per
 * SKU, so waitForRows checks how much has loaded. The tests cover paging, reloads, cancel and
 * delete behind confirmation dialogs, a refused cancel, navigation from buttons and goods, rows
 * without an original price, reused rows, freight, and the distribution filter. Fixture changes
 * are made under the store's lock before the step that should pick them up.
 */
package com.renvatra.flyseller.orderManage.list;

import android.app.Dialog;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.jalrodex.common.util.Preferences;
import com.jalrodex.common.widget.PtrListView;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;
import com.renvatra.flyseller.util.UserConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    /** Tab positions: 全部, 待拼团, 待发货, 已发货, 已完成, 已关闭, 售后. */
    private static final int TAB_ALL = 0;
    /**
     * These indices must follow the pager's tab order given above.
     */
    private static final int TAB_WAIT_SHIP = 2;
    private static final int TAB_CLOSED = 5;
    private static final int TAB_AFTER_SALE = 6;

    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    /**
     * Set by openOrders; every page and list helper needs it, so openOrders runs first in each
     * test.
     */
    private ViewPager pager;

    private void openOrders() {
        ShopOrderListActivity screen = (ShopOrderListActivity) TestSupport.open("flylamp://orderManage");
        pager = (ViewPager) screen.findViewById(R.id.view_pager);
    }

    private View page(int tab) {
        // Takes the tab's fragment from the pager's adapter and returns its view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    private ListView list(int tab) {
        return ((PtrListView) page(tab).findViewById(R.id.ptr_list_view)).getRefreshContentView();
    }

    /** Waits until the tab's list holds that many rows (an order gives 2 rows and 1 per SKU). */
    private void waitForRows(int tab, int rows) {
        TestSupport.waitFor(() -> list(tab).getAdapter().getCount() == rows);
    }

    /**
     * Returns the first fixture order that matches both the customer's name and the status; none
     * fails the test.
     */
    private Store.Order order(String customerName, String status) {
        for (Store.Order order : api.store().orders) {
            Store.Customer customer = api.store().customer(order.customerId);
            if (customer.name.equals(customerName) && order.status.equals(status)) {
                return order;
            }
        }
        throw new AssertionError("no order of " + customerName);
    }

    /** Taps the dialog's button, as the seller confirms or declines. */
    private static void tapInDialog(String text) {
        // The latest dialog is the one the last tap opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestSupport.tap(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void eachTabListsItsOrdersNewestFirstAndTheEndLoadsMore() {
        openOrders();
        // Shop 1 has seven orders: the first page holds the five newest.
        waitForRows(TAB_ALL, 16);
        List<String> texts = TestSupport.texts(page(TAB_ALL));
        // Index 1 is the newest order's status text.
        assertEquals("已关闭", texts.get(1));
        assertTrue(texts.toString(), texts.contains("¥256.00"));
        TestSupport.pullUp((PtrListView) page(TAB_ALL).findViewById(R.id.ptr_list_view));
        waitForRows(TAB_ALL, 22);

        // Two orders are waiting to ship: 4 rows plus 3 SKUs gives 7.
        waitForRows(TAB_WAIT_SHIP, 7);
        assertTrue(TestSupport.texts(page(TAB_WAIT_SHIP)).contains("纯棉毛巾三条装"));
        // Pulling down reloads: 王芳's order was shipped meanwhile.
        synchronized (api.store()) {
            order("王芳", Store.ORDER_WAIT_SHIP).status = Store.ORDER_SHIPPED;
        }
        TestSupport.pullDown(page(TAB_WAIT_SHIP).findViewById(R.id.ptr_list_view));
        // Once the order with 2 SKUs is shipped, only the 3-row order is left.
        waitForRows(TAB_WAIT_SHIP, 3);
        // 售后 lists the order whose customer asked for a refund.
        waitForRows(TAB_AFTER_SALE, 3);
        assertTrue(TestSupport.texts(page(TAB_AFTER_SALE)).contains("退款中"));
    }

    @Test
    public void cancellingAfterTheDialogClosesTheOrderAndReloadsTheLists() {
        Store.Order zhang = order("张伟", Store.ORDER_WAIT_SHIP);
        openOrders();
        waitForRows(TAB_WAIT_SHIP, 7);
        TestSupport.tap(page(TAB_WAIT_SHIP), "取消订单");
        tapInDialog("确定");
        // Cancelling removes its 3 rows (7 to 4), and the closed tab gains them (3 to 6).
        waitForRows(TAB_WAIT_SHIP, 4);
        synchronized (api.store()) {
            assertEquals(Store.ORDER_CLOSED, zhang.status);
        }
        waitForRows(TAB_CLOSED, 6);
    }

    @Test
    public void deletingAClosedOrderAfterTheDialogRemovesIt() {
        Store.Order liu = order("刘洋", Store.ORDER_CLOSED);
        openOrders();
        waitForRows(TAB_CLOSED, 3);
        TestSupport.tap(page(TAB_CLOSED), "删除订单");
        // Declining first leaves the order in place; only the confirmed tap deletes it, emptying
        // the closed tab.
        tapInDialog("取消");
        TestSupport.tap(page(TAB_CLOSED), "删除订单");
        tapInDialog("确定");
        waitForRows(TAB_CLOSED, 0);
        synchronized (api.store()) {
            assertNull(api.store().order(liu.orderId));
        }
    }

    @Test
    public void aRefusedActionShowsTheServersMessageAndChangesNothing() {
        Store.Order zhang = order("张伟", Store.ORDER_WAIT_SHIP);
        openOrders();
        waitForRows(TAB_WAIT_SHIP, 7);
        TestSupport.tap(page(TAB_WAIT_SHIP), "取消订单");
        // Meanwhile the order was shipped.
        synchronized (api.store()) {
            zhang.status = Store.ORDER_SHIPPED;
        }
        tapInDialog("确定");
        TestSupport.waitFor(() -> ShadowToast.showedToast("订单当前状态不能取消"));
        // The refusal leaves the shipped status as it was.
        assertEquals(Store.ORDER_SHIPPED, zhang.status);
    }

    @Test
    public void theShipButtonOpensTheShippingFormAndAnOrderItsDetail() {
        Store.Order zhang = order("张伟", Store.ORDER_WAIT_SHIP);
        openOrders();
        waitForRows(TAB_WAIT_SHIP, 7);
        TestSupport.tap(page(TAB_WAIT_SHIP), "发货");
        // The ship button opens the shipping form; tapping the goods name opens the order's
        // detail.
        assertEquals("flylamp://orderIdWrite?orderId=" + zhang.orderId, TestSupport.nextStarted().getData().toString());
        TestSupport.tap(page(TAB_WAIT_SHIP), "纯棉毛巾三条装");
        assertEquals("flylamp://orderDetail?orderId=" + zhang.orderId, TestSupport.nextStarted().getData().toString());
    }

    @Test
    public void goodsGoneFromTheShopShowNoOriginalPrice() {
        Store.Order zhang = order("张伟", Store.ORDER_WAIT_SHIP);
        synchronized (api.store()) {
            // The item behind the order's first line is removed, so the server has no original
            // price for it; the row must still show the name and no literal "null".
            api.store().items.remove(api.store().item(zhang.lines.get(0).itemId));
        }
        openOrders();
        waitForRows(TAB_WAIT_SHIP, 7);
        List<String> texts = TestSupport.texts(page(TAB_WAIT_SHIP));
        assertTrue(texts.toString(), texts.contains("纯棉毛巾三条装"));
        assertFalse(texts.toString(), texts.contains("null"));
    }

    @Test
    public void ordersScrolledIntoViewShowOnlyTheirOwnButtons() {
        openOrders();
        waitForRows(TAB_ALL, 16);
        PtrListView orders = (PtrListView) page(TAB_ALL).findViewById(R.id.ptr_list_view);
        // Scrolling to the end and on through the next page, past the orders waiting to ship,
        // reuses their rows for done ones.
        TestSupport.pullUp(orders);
        waitForRows(TAB_ALL, 22);
        TestSupport.pullUp(orders);
        List<String> texts = TestSupport.texts(orders);
        assertTrue(texts.toString(), texts.contains("已完成"));
        assertFalse(texts.toString(), texts.contains("发货"));
    }

    @Test
    public void eachOrderShowsItsFreightWithinItsTotal() {
        // Shop 2 charges 10.00 freight on each of its two orders.
        UserConfig.setPlatform(Store.SHOP_2_ID, Store.SHOP_2_PLATFORM_ID);
        openOrders();
        // Shop 2 has two orders of one SKU each: 2×3 = 6 rows.
        waitForRows(TAB_ALL, 6);
        List<String> texts = TestSupport.texts(page(TAB_ALL));
        // The freight note sits inside the total, 159.00 plus 10.00 giving 169.00.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("(含运费¥10.00) 合计:", "¥169.00")));
    }

    @Test
    public void withDistributionTheScopeButtonsFilterTheOrders() {
        // The preference flag turns on the 自营 and 分销 scope buttons.
        Preferences.putInt("isSupportDistribution", 1);
        synchronized (api.store()) {
            // The one distributed order is 陈静's shipped one.
            for (Store.Order order : api.store().orders) {
                // Every distributor id is cleared so that exactly one order is distributed.
                order.distributorId = null;
            }
            order("陈静", Store.ORDER_SHIPPED).distributorId = "301";
        }
        openOrders();
        waitForRows(TAB_ALL, 16);
        TestSupport.tap(pager.getRootView(), "分销");
        // 分销 shows only that order: 2 rows plus 1 SKU, and 自营 goes back to the 16 rows of the
        // first page.
        waitForRows(TAB_ALL, 3);
        assertTrue(TestSupport.texts(page(TAB_ALL)).contains("退款中"));
        TestSupport.tap(pager.getRootView(), "自营");
        waitForRows(TAB_ALL, 16);
    }
}
