/*
 * Tests creating, editing and invalidating a coupon through its form and the settings screens it
 * opens. fillForm types the name, fills the face value screen through the given consumer, types
 * the total, picks start and end dates and sets the per-person and order amount limits. Each
 * settings screen hands its values back only when the test calls finish. Saving validates the
 * settings in a fixed order and, on success, stores the coupon and closes the form. The store
 * holds five coupons at the start, so a count of six means one coupon was stored.
 */
package com.renvatra.flyseller.sales.coupon.add;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;
import com.renvatra.flyseller.sales.coupon.list.SalesCouponListPagerAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import sellerapi.Store;

import static com.renvatra.flyseller.TestSupport.openNext;
import static com.renvatra.flyseller.TestSupport.text;
import static com.renvatra.flyseller.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SalesCouponAddTest {

    /** The form's dates fall in the coming year, so a new coupon has not started yet. */
    private static final int YEAR = LocalDate.now().getYear() + 1;

    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    /**
     * The form under test; each test assigns it before calling a helper that uses it.
     */
    private Activity add;

    private void save() {
        TestSupport.tap(add.findViewById(R.id.tv_save), "保存");
    }

    /** Picks 10:00 on the first of month in the coming year with the row's time picker. */
    private void pickDate(int rowId, int month) {
        add.findViewById(rowId).performClick();
        // The picker is given year, month, day, hour and minute.
        TestSupport.pick(YEAR, month, 1, 10, 0);
    }

    private static long seconds(int month) {
        // Converts the picked local date and time to epoch seconds in the device's time zone, the
        // form in which the store keeps start and end times; seconds(3) is 10:00 on the first of
        // March of YEAR.
        return LocalDateTime.of(YEAR, month, 1, 10, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private Activity useSettings() {
        add.findViewById(R.id.ll_use_set).performClick();
        // openNext brings up the screen that the click started and returns it.
        return openNext();
    }

    private static void orderAmount(Activity use, String amount) {
        use.findViewById(R.id.ll_orderamount).performClick();
        Activity order = openNext();
        type(order, R.id.et_order_amount, amount);
        // Finishing the order amount screen is what hands its amount back to the use settings.
        order.finish();
    }

    /**
     * Fills the new coupon's form; faceValue fills the face value's screen. A settings screen hands
     * its settings back as it finishes (Robolectric's onBackPressed skips the finish() that the
     * system calls on a device, so the tests call it).
     */
    private void fillForm(Consumer<Activity> faceValue) {
        type(add, R.id.et_coupon_name, "春季新品券");
        add.findViewById(R.id.ll_price).performClick();
        Activity value = openNext();
        faceValue.accept(value);
        value.finish();
        type(add, R.id.et_coupon_max, "300");
        pickDate(R.id.ll_effective_time, 3);
        pickDate(R.id.ll_invalid_time, 4);
        add.findViewById(R.id.ll_gain_set).performClick();
        Activity take = openNext();
        type(take, R.id.et_limit_per, "2");
        take.finish();
        Activity use = useSettings();
        orderAmount(use, "100");
        use.finish();
    }

    /** Picks 部分商品 in the use settings and ticks two goods on the goods screen. */
    private static void pickTwoGoods(Activity use) {
        use.findViewById(R.id.ll_use_goods).performClick();
        // Picker entry 1 chooses part of the goods, which opens the goods screen.
        TestSupport.pick(1);
        View shown = openNext().getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(shown).contains("纯棉毛巾三条装"));
        TestSupport.tap(shown, "明前龙井茶 250g");
        TestSupport.tap(shown, "纯棉毛巾三条装");
        TestSupport.tap(shown, "确定");
    }

    private int couponCount() {
        synchronized (api.store()) {
            // Reading the coupons under the store's monitor keeps the count consistent with the
            // store's own locking.
            return api.store().coupons.size();
        }
    }

    @Test
    public void aNewCouponIsStoredWithItsSettingsAndListedUnderItsState() {
        Activity list = TestSupport.open("flylamp://salesCouponList");
        TestSupport.tap(list.getWindow().getDecorView(), "添加");
        add = openNext();
        fillForm(value -> type(value, R.id.et_price, "15"));
        assertEquals("15", text(add, R.id.et_price));
        assertEquals(YEAR + "-03-01 10:00", text(add, R.id.tv_effective_time));
        // Both the take and use settings show 已设置 once their screens have handed values back.
        assertEquals(Arrays.asList("已设置", "已设置"), Arrays.asList(text(add, R.id.et_gain_set), text(add, R.id.et_use_set)));

        // Only some goods: the two the seller ticks on the goods screen.
        Activity use = useSettings();
        // Reopening the use settings restores the 100 typed earlier, so settings survive between
        // visits.
        assertEquals("100", text(use, R.id.et_order_amount));
        use.findViewById(R.id.cb_originalprice).performClick();
        type(use, R.id.et_intro, "新品专用");
        pickTwoGoods(use);
        // The use settings show how many goods were ticked, here two.
        assertEquals("2件商品", text(use, R.id.et_use));
        use.finish();

        save();
        TestSupport.waitFor(() -> add.isFinishing());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // The new coupon is appended after the five stored ones, at index 5.
        assertEquals(6, couponCount());
        synchronized (api.store()) {
            Store.Coupon coupon = api.store().coupons.get(5);
            assertEquals("春季新品券", coupon.name);
            // Amounts are stored in fen: a face value of 15 becomes 1500, and an order amount of
            // 100 becomes 10000.
            assertEquals(1500, coupon.faceWorth);
            assertEquals(300, coupon.maxNum);
            assertEquals(seconds(3), coupon.startTime);
            assertEquals(seconds(4), coupon.endTime);
            // The per-person limit of 2 from the take settings is stored as receiveNum.
            assertEquals(2, coupon.receiveNum);
            assertTrue(coupon.extension);
            assertEquals(10000, coupon.orderPrice);
            // The ticked box makes originalPrice true.
            assertTrue(coupon.originalPrice);
            assertEquals("新品专用", coupon.introduction);
            List<String> ids = Arrays.asList(api.store().items.get(0).itemId, api.store().items.get(2).itemId);
            assertEquals(ids, coupon.items);
        }
        // The list below hears of the change and shows the coupon under 未开始.
        View notStarted = ((SalesCouponListPagerAdapter) ((android.support.v4.view.ViewPager)
                list.findViewById(R.id.vp_salescouponlist)).getAdapter()).getItem(0).getView();
        TestSupport.waitFor(() -> TestSupport.texts(notStarted).contains("春季新品券"));
    }

    @Test
    public void goodsPickedBeforeStayWhenTheUseSettingsAreReopenedAndLeft() {
        add = TestSupport.open("flylamp://salesCouponAdd");
        fillForm(value -> type(value, R.id.et_price, "15"));
        Activity use = useSettings();
        pickTwoGoods(use);
        use.finish();
        // Reopening the use settings without changes must still show the two goods, and the saved
        // coupon keeps them.
        Activity again = useSettings();
        assertEquals("2件商品", text(again, R.id.et_use));
        again.finish();

        save();
        TestSupport.waitFor(() -> add.isFinishing());
        synchronized (api.store()) {
            List<String> ids = Arrays.asList(api.store().items.get(0).itemId, api.store().items.get(2).itemId);
            assertEquals(ids, api.store().coupons.get(5).items);
        }
    }

    @Test
    public void saveAsksForEachMissingSettingInTurnAndStoresNothing() {
        add = TestSupport.open("flylamp://salesCouponAdd");
        // Saving checks, in turn, the face value, the total, the start time, the end time and the
        // per-person limit, and shows one toast for the first missing setting.
        save();
        assertEquals("请设置优惠券的面值", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.ll_price).performClick();
        Activity value = openNext();
        type(value, R.id.et_price, "15");
        value.finish();
        save();
        assertEquals("请设置发行总量", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_coupon_max, "300");
        save();
        assertEquals("请设置生效时间", ShadowToast.getTextOfLatestToast());
        pickDate(R.id.ll_effective_time, 3);
        // An end before the start is refused and not kept.
        pickDate(R.id.ll_invalid_time, 2);
        assertEquals("过期时间一定要大于生效时间哦！", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(add, R.id.tv_invalid_time));
        save();
        assertEquals("请设置过期时间", ShadowToast.getTextOfLatestToast());
        pickDate(R.id.ll_invalid_time, 4);
        save();
        assertEquals("请到领取设置设置每个人可领取的张数", ShadowToast.getTextOfLatestToast());
        // Nothing was stored, since every save was refused.
        assertEquals(5, couponCount());
    }

    @Test
    public void aRandomValueWhoseLowEndIsAboveItsHighEndIsDropped() {
        add = TestSupport.open("flylamp://salesCouponAdd");
        type(add, R.id.et_coupon_name, "春季新品券");
        add.findViewById(R.id.ll_price).performClick();
        Activity value = openNext();
        value.findViewById(R.id.cb_random_price).performClick();
        // A random value from 20 to 5 has its low end above its high end; it is refused on leaving
        // the screen and the face value field stays empty.
        type(value, R.id.et_minPrice, "20");
        type(value, R.id.et_maxPrice, "5");
        value.finish();
        assertEquals("请检查面值设置的正确性", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(add, R.id.et_price));
        save();
        assertEquals("请设置优惠券的面值", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(5, couponCount());
    }

    @Test
    public void anOrderAmountBelowTheFaceValueIsRefused() {
        // limitAmount passes the face value of 15 to the use settings; an order amount of 10 is
        // below it and is refused.
        Activity use = TestSupport.open("flylamp://salesCouponUse?limitAmount=15");
        orderAmount(use, "10");
        assertEquals("订单金额应大于等于优惠券的面值", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(use, R.id.et_order_amount));
        orderAmount(use, "0");
        // An order amount of 0 means no threshold and shows as 不限.
        assertEquals("不限", text(use, R.id.et_order_amount));
    }

    @Test
    public void theUseSettingsOpenWhenTheValueIsLeftWithOnlyItsLowEnd() {
        add = TestSupport.open("flylamp://salesCouponAdd");
        fillForm(value -> type(value, R.id.et_price, "15"));
        add.findViewById(R.id.ll_price).performClick();
        Activity value = openNext();
        value.findViewById(R.id.cb_random_price).performClick();
        type(value, R.id.et_minPrice, "20");
        value.finish();
        // Leaving the value screen with only the random low end typed does not block the use
        // settings, which still hold the earlier 100.
        assertEquals("100", text(useSettings(), R.id.et_order_amount));
    }

    @Test
    public void thePreviewShowsTheCouponAsCustomersWillSeeIt() {
        add = TestSupport.open("flylamp://salesCouponAdd");
        fillForm(value -> type(value, R.id.et_price, "15"));
        TestSupport.tap(add.getWindow().getDecorView(), "预览");
        List<String> texts = TestSupport.texts(openNext().getWindow().getDecorView());
        // The preview shows the per-person limit of 2, the range from the first of March to the
        // first of April at 10:00, and a default text since no introduction was typed.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("春季新品券", "15", "限领2张",
                "有效日期:" + YEAR + "-03-01 10:00~" + YEAR + "-04-01 10:00", "暂无使用说明...")));
    }

    @Test
    public void aStoredCouponFillsTheFormAndItsChangesAreStored() {
        String couponId;
        synchronized (api.store()) {
            couponId = api.store().coupons.get(0).couponId;
        }
        add = TestSupport.open("flylamp://salesCouponAdd?couponId=" + couponId);
        TestSupport.waitFor(() -> "新客立减券".equals(text(add, R.id.et_coupon_name)));
        assertEquals("100", text(add, R.id.et_coupon_max));
        // A stored coupon's face value of 1000 fen is shown as the hint 10.00, not as text.
        assertEquals("10.00", ((EditText) add.findViewById(R.id.et_price)).getHint().toString());
        assertEquals("已设置", text(add, R.id.et_use_set));
        // Face value and times stay as they are.
        assertFalse(add.findViewById(R.id.ll_price).isEnabled());
        assertFalse(add.findViewById(R.id.ll_effective_time).isEnabled());

        type(add, R.id.et_coupon_name, "老客回馈券");
        type(add, R.id.et_coupon_max, "150");
        save();
        TestSupport.waitFor(() -> add.isFinishing());
        synchronized (api.store()) {
            Store.Coupon coupon = api.store().coupon(couponId);
            assertEquals("老客回馈券", coupon.name);
            assertEquals(150, coupon.maxNum);
            // Only the name and total change; face value and order amount keep their stored
            // values.
            assertEquals(1000, coupon.faceWorth);
            assertEquals(10000, coupon.orderPrice);
        }
    }

    @Test
    public void makingACouponInvalidIsConfirmedStoredAndLeavesItReadOnly() {
        String couponId;
        synchronized (api.store()) {
            couponId = api.store().coupons.get(1).couponId;
        }
        add = TestSupport.open("flylamp://salesCouponAdd?couponId=" + couponId);
        // The invalidate button shows once the stored coupon has loaded.
        TestSupport.waitFor(() -> add.findViewById(R.id.tv_invalide).getVisibility() == View.VISIBLE);
        TestSupport.tap(add.findViewById(R.id.tv_invalide), "使失效");
        // Invalidating first asks for confirmation in a dialog, and only 确定 goes on.
        Dialog confirm = ShadowDialog.getLatestDialog();
        TestSupport.tap(confirm.getWindow().getDecorView(), "确定");
        TestSupport.waitFor(() -> add.isFinishing());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        synchronized (api.store()) {
            assertTrue(api.store().coupon(couponId).invalidated);
        }

        Activity again = TestSupport.open("flylamp://salesCouponAdd?couponId=" + couponId);
        TestSupport.waitFor(() -> "无门槛5元券".equals(text(again, R.id.et_coupon_name)));
        // An invalidated coupon opens read-only: both save and invalidate are hidden.
        assertEquals(View.GONE, again.findViewById(R.id.tv_save).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.tv_invalide).getVisibility());
    }
}
