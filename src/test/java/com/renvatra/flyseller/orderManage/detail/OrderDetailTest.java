/*
 * Tests the order detail screen that the orderDetail deep link opens for an orderId, with the
 * seller signed in by the api rule. openOrder waits until the given status text shows, since the
 * detail arrives after the screen opens. The tests cover the goods, consignee and total, the ship
 * button and its confirmation, a shipped order's express and refund link, reloads on EventBus
 * events, freight in shop 2, and the refusal of another shop's order.
 */
package com.renvatra.flyseller.orderManage.detail;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.jalrodex.common.eventBus.OrderChangedEvent;
import com.jalrodex.common.widget.PtrListView;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;
import com.renvatra.flyseller.util.UserConfig;
import com.renvatra.flyseller.util.event.DeliverSucEvent;

import org.greenrobot.eventbus.EventBus;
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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    /** The order's detail, once its status shows. */
    private View openOrder(Store.Order order, String status) {
        Activity screen = TestSupport.open("flylamp://orderDetail?orderId=" + order.orderId);
        View root = screen.getWindow().getDecorView();
        // Status text is the sign that the order has loaded; asserts made earlier would see an
        // empty screen.
        TestSupport.waitFor(() -> TestSupport.texts(root).contains(status));
        return root;
    }

    @Test
    public void theOrderShowsItsGoodsConsigneeAndTotalAndShipsAfterTheDialog() {
        Store.Order wang = api.store().orders.get(0);
        View root = openOrder(wang, "待发货");
        List<String> texts = TestSupport.texts(root);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("收货人: 王芳 13900000001",
                "收货地址: 上海市浦东新区世纪大道100号", "请尽快发货", Store.SHOP_1_NAME, "明前龙井茶 250g", "合计: ¥206.00")));
        // The order number sits lower in the list, so the test pulls up to bring it into view.
        TestSupport.pullUp((PtrListView) root.findViewById(R.id.ptr_list_view));
        assertTrue(TestSupport.texts(root).contains("订单编号：" + wang.orderId));

        TestSupport.tap(root, "发货");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("确定要发货吗？"));
        TestSupport.tap(dialog.getWindow().getDecorView(), "确定");
        // Confirming opens the shipping form for this order, not a ship request from this screen.
        assertEquals("flylamp://orderIdWrite?orderId=" + wang.orderId, TestSupport.nextStarted().getData().toString());
    }

    @Test
    public void aShippedOrderShowsItsExpressAndItsRefundOpensTheHistory() {
        Store.Order chen = api.store().orders.get(2);
        View root = openOrder(chen, "已发货");
        List<String> texts = TestSupport.texts(root);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("顺丰速运", "SF1000000001")));
        // A shipped order shows no 发货 button.
        assertFalse(texts.contains("发货"));
        TestSupport.tap(root, "退款中");
        assertEquals("flylamp://refundHistory?orderId=" + chen.orderId, TestSupport.nextStarted().getData().toString());
    }

    @Test
    public void shippingOrAChangeElsewhereReloadsTheOrder() {
        Store.Order zhang = api.store().orders.get(1);
        View root = openOrder(zhang, "待发货");
        // The store is changed under its lock first, so that the reload each event triggers reads
        // the new status and express.
        synchronized (api.store()) {
            zhang.status = Store.ORDER_SHIPPED;
            zhang.expressCompany = "中通快递";
            zhang.expressNo = "ZT42";
        }
        EventBus.getDefault().post(new DeliverSucEvent());
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("ZT42"));
        assertFalse(TestSupport.texts(root).contains("发货"));
        synchronized (api.store()) {
            // A second change, told by a different event, has to reload the screen as well.
            zhang.status = Store.ORDER_DONE;
        }
        EventBus.getDefault().post(new OrderChangedEvent());
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("已完成"));
    }

    @Test
    public void theOrderShowsItsFreight() {
        // 赵磊's lamp in shop 2: 159.00 and 10.00 freight.
        UserConfig.setPlatform(Store.SHOP_2_ID, Store.SHOP_2_PLATFORM_ID);
        View root = openOrder(api.store().orders.get(4), "待发货");
        assertTrue(TestSupport.texts(root).contains("合计: ¥169.00"));
        TestSupport.pullUp((PtrListView) root.findViewById(R.id.ptr_list_view));
        assertTrue(TestSupport.texts(root).containsAll(Arrays.asList("运费", "¥10.00")));
    }

    @Test
    public void anOrderOfAnotherShopIsRefused() {
        Store.Order other = api.store().orders.get(4);
        // Here the platform stays on the signed-in default, so the same shop-2 order is refused
        // with a toast.
        TestSupport.open("flylamp://orderDetail?orderId=" + other.orderId);
        TestSupport.waitFor(() -> ShadowToast.showedToast("订单不存在"));
    }
}
