/*
 * Robolectric tests of the distribution policy screen that is opened from the tea's edit form, run
 * against the in-memory store behind the TestSupport.Api rule.
 * MyApplication.supportDistributionRange is a static field shared by the whole test run. Each test
 * sets it to 2 before the form opens, and resetRange puts it back to 0 after every test. The main
 * path has several steps. The form shows 未设置 and refuses to publish. On the policy screen a policy
 * is picked and a range is typed, and 保存 closes the screen. The form then reads 已设置, and
 * publishing writes the policy and the range onto the store's item.
 */
package com.renvatra.flyseller.goodsAdd.policy;

import android.app.Activity;
import android.widget.EditText;

import com.renvatra.flyseller.MyApplication;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;
import com.renvatra.flyseller.goodsAdd.GoodsForm;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PolicySetTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    @After
    public void resetRange() {
        // Runs after each test, because the static field would otherwise carry 2 into tests that
        // expect the shop's default.
        MyApplication.supportDistributionRange = 0;
    }

    /** The policy screen of the tea's edit form, in a shop whose goods all need a policy. */
    private Activity openPolicy() {
        // Set before GoodsForm.editTea, so the form opens with this setting already in place.
        MyApplication.supportDistributionRange = 2;
        Activity policy = GoodsForm.follow(GoodsForm.editTea(api.store()), "分销设置");
        // The SKU price shows once the screen has its data; taps made before then could act on an
        // empty screen.
        TestSupport.waitFor(() -> TestSupport.texts(GoodsForm.root(policy)).contains("¥ 128.00"));
        return policy;
    }

    /** Picks the policy at index in the policy picker. */
    private static void pickPolicy(Activity policy, int index) {
        // The picker opens in three steps in this order: tap 请选择, dismiss the dialog through its
        // 确定 button, then choose the list entry at index.
        TestSupport.tap(GoodsForm.root(policy), "请选择");
        TestSupport.dialog("确定");
        TestSupport.pick(index);
    }

    /**
     * Sets both fields directly, as plain yuan strings; no keyboard events are involved.
     */
    private static void range(Activity policy, String min, String max) {
        ((EditText) policy.findViewById(R.id.et_price_min)).setText(min);
        ((EditText) policy.findViewById(R.id.et_price_max)).setText(max);
    }

    @Test
    public void theChosenPolicyComesBackAndIsStoredWithTheItem() {
        Store store = api.store();
        Store.Item tea = GoodsForm.tea(store);
        // Needs no finally block, because resetRange clears it after the test.
        MyApplication.supportDistributionRange = 2;
        Activity form = GoodsForm.editTea(store);
        assertTrue(TestSupport.texts(GoodsForm.root(form)).containsAll(Arrays.asList("分销设置", "未设置")));
        // Publishing with no policy chosen is refused with this message, and the form stays open
        // for the next steps.
        GoodsForm.publish(form, "商品规格已改变，请修改分销设置。");

        Activity policy = GoodsForm.follow(form, "分销设置");
        TestSupport.waitFor(() -> TestSupport.texts(GoodsForm.root(policy)).contains("¥ 128.00"));
        assertTrue(TestSupport.texts(GoodsForm.root(policy)).contains("默认"));
        pickPolicy(policy, 1);
        assertTrue(TestSupport.texts(GoodsForm.root(policy)).containsAll(Arrays.asList("高佣分销", "佣金20%")));
        // Typed in yuan and stored in hundredths: "100" becomes 10000 and "150" becomes 15000, as
        // the checks below show.
        range(policy, "100", "150");
        TestSupport.tap(GoodsForm.root(policy), "保存");
        assertTrue(policy.isFinishing());
        assertTrue(TestSupport.texts(GoodsForm.root(form)).contains("已设置"));

        GoodsForm.publish(form, "已发布");
        // Picker index 1 corresponds to store.policies.get(1).
        assertEquals(store.policies.get(1).policyId, tea.policyId);
        assertEquals(10000, tea.skus.get(0).minPrice);
        assertEquals(15000, tea.skus.get(0).maxPrice);
    }

    @Test
    public void aPolicyAndAValidRangeAreRequired() {
        Activity policy = openPolicy();
        // Each 保存 shows only the first check that fails, in this order: policy, empty price, min
        // above max, min below 0.01.
        TestSupport.tap(GoodsForm.root(policy), "保存");
        assertEquals("请选择分销策略", ShadowToast.getTextOfLatestToast());
        pickPolicy(policy, 0);
        TestSupport.tap(GoodsForm.root(policy), "保存");
        assertEquals("价格不能为空", ShadowToast.getTextOfLatestToast());
        range(policy, "150", "100");
        TestSupport.tap(GoodsForm.root(policy), "保存");
        assertEquals("最低价格不能大于最高价格", ShadowToast.getTextOfLatestToast());
        // "0" passes the order check (0 ≤ 100) but is refused as below 0.01.
        range(policy, "0", "100");
        TestSupport.tap(GoodsForm.root(policy), "保存");
        assertEquals("价格不能小于0.01", ShadowToast.getTextOfLatestToast());
        assertFalse(policy.isFinishing());
    }

    @Test
    public void aLoneDecimalPointAsAPriceIsRefused() {
        Activity policy = openPolicy();
        pickPolicy(policy, 0);
        // A bare "." is refused with the same message that a zero price gets.
        range(policy, ".", "100");
        TestSupport.tap(GoodsForm.root(policy), "保存");
        assertEquals("价格不能小于0.01", ShadowToast.getTextOfLatestToast());
        assertFalse(policy.isFinishing());
    }
}
