/*
 * Exercises the discount form. Creating a discount goes through its name, dates, conditions and
 * goods pickers, and the tests also cover the order of validation messages, editing a stored
 * discount and deleting one. Sub-screens are opened by clicking a row and then taken with
 * openNext, and closing the conditions screen with finish() hands its values back to the form.
 * Results are checked in toasts and in the test store, which is read under a lock on itself. The
 * add activity sits in a field because save, nameAndDates and conditions all act on it.
 */
package com.renvatra.flyseller.sales.discount.add;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;
import com.renvatra.flyseller.sales.discount.list.SalesDiscountListPagerAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;

import sellerapi.Store;

import static com.renvatra.flyseller.TestSupport.openNext;
import static com.renvatra.flyseller.TestSupport.text;
import static com.renvatra.flyseller.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SalesDiscountAddTest {

    /** The form's dates fall in the coming year, so a new discount has not started yet. */
    private static final int YEAR = LocalDate.now().getYear() + 1;

    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    private Activity add;

    /**
     * The save button is found by its text inside tv_save.
     */
    private void save() {
        TestSupport.tap(add.findViewById(R.id.tv_save), "保存");
    }

    /**
     * Fills the fields checked right after the name: a start of 1 March and an end of 1 April,
     * both at 10:00 in YEAR.
     */
    private void nameAndDates() {
        type(add, R.id.et_discount_name, "周末满减");
        add.findViewById(R.id.ll_effective_time).performClick();
        TestSupport.pick(YEAR, 3, 1, 10, 0);
        add.findViewById(R.id.ll_invalid_time).performClick();
        TestSupport.pick(YEAR, 4, 1, 10, 0);
    }

    /** Opens the conditions screen, fills the amounts given (null: left empty) and goes back. */
    private void conditions(String price, String reduce) {
        add.findViewById(R.id.ll_discount_set).performClick();
        Activity info = openNext();
        type(info, R.id.et_per_order_amount, price);
        type(info, R.id.et_minus, reduce);
        // The back key ends in finish(), which hands the conditions back.
        info.finish();
    }

    /**
     * The index points into the seeded reductions; the edit test uses index 1 and the delete test
     * index 2, each expecting a known name.
     */
    private String reduceId(int index) {
        synchronized (api.store()) {
            return api.store().reductions.get(index).reduceId;
        }
    }

    @Test
    public void aNewDiscountIsStoredWithItsConditionsAndListedUnderItsState() {
        // The list is opened first so the last step can check that the new discount shows up
        // there.
        Activity list = TestSupport.open("flylamp://salesDiscountList");
        TestSupport.tap(list.getWindow().getDecorView(), "添加");
        add = openNext();
        nameAndDates();
        // The picked end is shown as year-month-day hour:minute, for example YEAR-04-01 10:00.
        assertEquals(YEAR + "-04-01 10:00", text(add, R.id.tv_invalid_time));

        add.findViewById(R.id.ll_discount_set).performClick();
        Activity info = openNext();
        // Amounts are typed in yuan and kept by the store in cents, so 150 becomes 15000 below.
        type(info, R.id.et_per_order_amount, "150");
        type(info, R.id.et_minus, "15");
        type(info, R.id.et_jifen, "50");
        info.findViewById(R.id.ll_shipping).performClick();
        // The second option of the shipping picker is the one that reads 包邮.
        TestSupport.pick(1);
        assertEquals("包邮", text(info, R.id.et_shipping));
        info.findViewById(R.id.ll_coupon).performClick();
        View coupons = openNext().getWindow().getDecorView();
        // The chooser loads its coupons before any of them can be tapped.
        TestSupport.waitFor(() -> TestSupport.texts(coupons).contains("新客立减券"));
        // Only coupons still to come or running can be given.
        assertFalse(TestSupport.texts(coupons).contains("双十一券"));
        TestSupport.tap(coupons, "无门槛5元券");
        // Choosing a coupon closes the chooser and puts its name on the conditions screen.
        assertEquals("无门槛5元券", text(info, R.id.tv_coupon));
        info.finish();

        add.findViewById(R.id.ll_joingoods).performClick();
        // The second goods-scope option opens a goods chooser instead of covering all goods.
        TestSupport.pick(1);
        View goods = openNext().getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(goods).contains("手工陶瓷茶杯"));
        TestSupport.tap(goods, "手工陶瓷茶杯");
        // Confirming one picked item sets the goods row to 1件商品.
        TestSupport.tap(goods, "确定");
        assertEquals("1件商品", text(add, R.id.tv_joingoods));

        save();
        TestSupport.waitFor(() -> add.isFinishing());
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        synchronized (api.store()) {
            Store.Reduction reduction = api.store().reductions.get(api.store().reductions.size() - 1);
            assertEquals("周末满减", reduction.name);
            // The start is stored in epoch seconds, taken from the picked local time in the
            // device's zone.
            assertEquals(LocalDateTime.of(YEAR, 3, 1, 10, 0).atZone(ZoneId.systemDefault()).toEpochSecond(), reduction.startTime);
            assertEquals(15000, reduction.price);
            // 15 yuan off becomes 1500 cents, while points are stored as typed.
            assertEquals(1500, reduction.reduce);
            assertEquals(50, reduction.point);
            assertTrue(reduction.shipFree);
            // The tapped 无门槛5元券 is expected to be the store's second coupon, and 手工陶瓷茶杯 its second
            // item.
            assertEquals(api.store().coupons.get(1).couponId, reduction.couponId);
            assertEquals(Arrays.asList(api.store().items.get(1).itemId), reduction.items);
        }
        View notStarted = ((SalesDiscountListPagerAdapter) ((ViewPager) list.findViewById(R.id.vp_salesdiscountlist))
                .getAdapter()).getItem(0).getView();
        // The list's not-started tab reloads and shows the new discount, which starts next year.
        TestSupport.waitFor(() -> TestSupport.texts(notStarted).contains("周末满减"));
    }

    @Test
    public void saveAsksForWhatIsMissingAndTheServerRefusesAReductionAboveTheAmount() {
        add = TestSupport.open("flylamp://salesDiscountAdd");
        // Each save is refused with one message for the first missing thing, in this order: name,
        // dates, amount, then a benefit.
        save();
        assertEquals("请填写促销名称", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_discount_name, "周末满减");
        save();
        assertEquals("请填写有效时间", ShadowToast.getTextOfLatestToast());
        nameAndDates();
        save();
        assertEquals("请到优惠设置中填写消费金额", ShadowToast.getTextOfLatestToast());
        // An amount alone passes the amount check but still offers no benefit.
        conditions("150", "");
        save();
        assertEquals("请至少选择一种优惠方式", ShadowToast.getTextOfLatestToast());

        // A reduction equal to the amount passes every check in the form, so this refusal comes
        // back from the server as a toast.
        conditions("150", "150");
        save();
        TestSupport.waitFor(() -> ShadowToast.showedToast("减免金额要小于消费金额"));
        // After the server refuses, the form stays open and nothing is added; the store keeps the
        // five reductions the test expects from the seed.
        assertFalse(add.isFinishing());
        synchronized (api.store()) {
            assertEquals(5, api.store().reductions.size());
        }
    }

    @Test
    public void aStoredDiscountFillsTheFormAndItsChangesAreStored() {
        String reduceId = reduceId(1);
        add = TestSupport.open("flylamp://salesDiscountAdd?reduceId=" + reduceId);
        // The form fills in after its load, so waiting on the name avoids reading empty fields.
        TestSupport.waitFor(() -> "满300送好礼".equals(text(add, R.id.et_discount_name)));
        assertEquals("全部商品", text(add, R.id.tv_joingoods));
        // This stored discount covers all goods, and its goods row is disabled while it is edited.
        assertFalse(add.findViewById(R.id.ll_joingoods).isEnabled());
        // The picker opens on the stored end, so confirming it keeps that end.
        String end = text(add, R.id.tv_invalid_time);
        add.findViewById(R.id.ll_invalid_time).performClick();
        TestSupport.pick();
        assertEquals(end, text(add, R.id.tv_invalid_time));

        add.findViewById(R.id.ll_discount_set).performClick();
        Activity info = openNext();
        // Stored cents come back in yuan with two decimals, such as 300.00, while points show as
        // typed.
        assertEquals(Arrays.asList("300.00", "30.00", "100", "新客立减券"), Arrays.asList(text(info, R.id.et_per_order_amount),
                text(info, R.id.et_minus), text(info, R.id.et_jifen), text(info, R.id.tv_coupon)));
        // Only the reduction and the name change here, so the other conditions must survive the
        // save.
        type(info, R.id.et_minus, "40");
        info.finish();
        type(add, R.id.et_discount_name, "满300减40");
        save();
        TestSupport.waitFor(() -> add.isFinishing());
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        synchronized (api.store()) {
            Store.Reduction reduction = api.store().reduction(reduceId);
            assertEquals("满300减40", reduction.name);
            // 40 yuan becomes 4000 cents, while the points and the coupon keep their stored
            // values.
            assertEquals(4000, reduction.reduce);
            assertEquals(100, reduction.point);
            assertEquals(api.store().coupons.get(0).couponId, reduction.couponId);
        }
    }

    @Test
    public void deletingADiscountRemovesIt() {
        String reduceId = reduceId(2);
        add = TestSupport.open("flylamp://salesDiscountAdd?reduceId=" + reduceId);
        TestSupport.waitFor(() -> "满200减20".equals(text(add, R.id.et_discount_name)));
        // The delete button is found by its text; a successful delete closes the form and shows a
        // toast.
        TestSupport.tap(add.findViewById(R.id.tv_delete), "删除");
        TestSupport.waitFor(() -> add.isFinishing());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        synchronized (api.store()) {
            // Afterwards the store holds no reduction under the deleted id.
            assertNull(api.store().reduction(reduceId));
        }
    }
}
