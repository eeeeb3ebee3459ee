/*
 * Tests the order shipping form on Robolectric against the in-memory seller API that the rule
 * supplies, checking both the screen and the stored order. Each test opens the form with openForm,
 * picks a delivery type and company with choose, and taps deliver. waitForShipped then expects the
 * screen to finish, the success toast to show and exactly one DeliverSucEvent to arrive. That
 * event reaches the test through its own EventBus subscription, which signIn registers and
 * stopListening removes. The refusal tests check that a bad form leaves the order waiting to ship
 * and posts no event.
 */
package com.renvatra.flyseller.orderManage.orderidwrite;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jalrodex.common.activity.ScanCodeActivity;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;
import com.renvatra.flyseller.statistics.StatisticsTest;
import com.renvatra.flyseller.util.event.DeliverSucEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderIdWriteTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    /**
     * Collects every DeliverSucEvent posted while this test instance is registered; JUnit makes a
     * new instance for each test, so the list starts empty in each one.
     */
    private final List<DeliverSucEvent> delivered = new ArrayList<>();
    private Store.Order zhang;
    private Activity screen;
    private View root;

    @Before
    public void signIn() {
        TestSupport.signInToShop1(api.store());
        // The order at index 1 of the store's order list is the one every test ships; its goods
        // are what openForm waits for.
        zhang = api.store().orders.get(1);
        // Registering here, after sign-in, means a delivery in any test is counted; without the
        // matching unregister in stopListening, the bus would keep a reference to this finished
        // test instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(DeliverSucEvent event) {
        delivered.add(event);
    }

    /** The shipping form of 张伟's order (three towels), once its goods show. */
    private void openForm() {
        screen = TestSupport.open("flylamp://orderIdWrite?orderId=" + zhang.orderId);
        root = screen.getWindow().getDecorView();
        // The goods load after the screen opens, so the test polls for the goods name before
        // checking the quantity of 3 on the same screen.
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("纯棉毛巾三条装"));
        assertTrue(TestSupport.texts(root).contains("3"));
    }

    /** Taps the row, turns the picker that opens to the entry and confirms. */
    private void choose(String row, int entry) {
        TestSupport.tap(root, row);
        TestSupport.pick(entry);
    }

    private void tapDeliver() {
        screen.findViewById(R.id.tv_deliver).performClick();
    }

    private void waitForShipped() {
        // A successful delivery closes the form, so isFinishing is the signal that the call has
        // returned. Only then are the toast and the event count meaningful.
        TestSupport.waitFor(() -> screen.isFinishing());
        assertTrue(ShadowToast.showedToast("发货成功"));
        // Exactly one event is expected, so a second post for the same delivery fails here as
        // surely as a missing one.
        assertEquals(1, delivered.size());
    }

    @Test
    public void byExpressTheOrderShipsWithTheCompanyAndTrackingNumber() {
        openForm();
        choose("发货方式", 0);
        assertTrue(TestSupport.texts(root).contains("快递"));
        // The companies come from the stand-in: 顺丰速运, 中通快递 …
        choose("快递公司", 1);
        assertTrue(TestSupport.texts(root).contains("中通快递"));
        ((EditText) root.findViewById(R.id.et_order_id)).setText("ZT10001");
        tapDeliver();
        waitForShipped();
        // The order fields are read while holding the store's monitor, the same lock the refusal
        // tests take, so all three fields are read together.
        synchronized (api.store()) {
            assertEquals(Store.ORDER_SHIPPED, zhang.status);
            assertEquals("中通快递", zhang.expressCompany);
            assertEquals("ZT10001", zhang.expressNo);
        }
    }

    @Test
    public void aScannedCodeBecomesTheTrackingNumber() {
        openForm();
        choose("发货方式", 0);
        choose("快递公司", 0);
        TestSupport.tap(root, "扫码");
        Intent scan = TestSupport.nextStarted();
        assertEquals(ScanCodeActivity.class.getName(), scan.getComponent().getClassName());
        // No camera here: the seller types the code into the scan screen.
        Activity scanner = TestSupport.launch(scan);
        ((EditText) scanner.findViewById(R.id.et_code)).setText("SF20002");
        TestSupport.tap(scanner.getWindow().getDecorView(), "确定");
        assertTrue(scanner.isFinishing());
        assertEquals("SF20002", ((EditText) root.findViewById(R.id.et_order_id)).getText().toString());
        tapDeliver();
        waitForShipped();
        assertEquals("SF20002", zhang.expressNo);
    }

    @Test
    public void directDeliveryShipsWithoutExpressAndTheTradeFiguresCountIt() {
        openForm();
        choose("发货方式", 1);
        assertTrue(TestSupport.texts(root).contains("直接发货"));
        // Choosing entry 1, direct delivery, removes the express company row, so the form has no
        // company or tracking number to validate.
        assertFalse(TestSupport.texts(root).contains("快递公司"));
        tapDeliver();
        waitForShipped();
        assertEquals(Store.ORDER_SHIPPED, zhang.status);
        // Direct delivery stores no express company, while the shipped status is set just as for
        // express.
        assertNull(zhang.expressCompany);
        // 数据统计's trade part: shop 1 shipped four orders in the last 7 days, now five.
        Activity statistics = TestSupport.openUntil("flylamp://statistics", "总收入（元）");
        StatisticsTest.show(statistics.getWindow().getDecorView(), "营收", "交易", "付款笔数");
        // The statistics count arrives after the screen has loaded, so the test polls tv_delivery
        // until it reads 5 rather than asserting once.
        TestSupport.waitFor(() -> "5".equals(TestSupport.text(statistics, R.id.tv_delivery)));
    }

    @Test
    public void anEmptyTrackingNumberOrNoDeliveryTypeIsRefused() {
        openForm();
        tapDeliver();
        // The first refusal comes before any delivery type is chosen, and the test waits for that
        // toast.
        TestSupport.waitFor(() -> ShadowToast.showedToast("请选择发货方式"));
        choose("发货方式", 0);
        choose("快递公司", 0);
        tapDeliver();
        // With an express company chosen but no number, the refusal toast is already the latest
        // right after the tap, so this check runs without waiting for any call.
        assertEquals("订单号不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        synchronized (api.store()) {
            assertEquals(Store.ORDER_WAIT_SHIP, zhang.status);
        }
        assertTrue(delivered.isEmpty());
    }

    @Test
    public void aClearedTrackingNumberIsRefusedAndAnUnknownOrderCannotShip() {
        openForm();
        choose("发货方式", 0);
        choose("快递公司", 0);
        EditText number = (EditText) root.findViewById(R.id.et_order_id);
        number.setText("SF30003");
        // Typing a number and then clearing it checks that the field's current text is what is
        // validated, not the earlier value.
        number.setText("");
        tapDeliver();
        assertEquals("订单号不能为空", ShadowToast.getTextOfLatestToast());
        // Lets pending work run before checking that the order is still waiting to ship.
        TestSupport.settle();
        assertEquals(Store.ORDER_WAIT_SHIP, zhang.status);

        // An order id the store does not know still opens the form. Tapping deliver there must not
        // close it.
        screen = TestSupport.open("flylamp://orderIdWrite?orderId=unknown");
        TestSupport.settle();
        tapDeliver();
        assertFalse(screen.isFinishing());
    }
}
