/*
 * Tests the form that creates or edits a distribution policy. A new policy takes a name and up to
 * three level ratios, and is stored under shop 1 with a desc built only from the levels filled in.
 * The checks run in order (name, first ratio, second ratio, then a sum of at most 100%), and a
 * name typed after its toast saves with a single tap. An existing policy opens read-only; after
 * 编辑, a field left untouched keeps its stored value, which is shown as its hint.
 */
package com.renvatra.flyseller.distributeManage.distributepolicyitem;

import android.app.Activity;
import android.widget.EditText;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DistributePolicyItemTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    /** Fills a new policy's form and taps 完成. */
    private Activity create(String name, String first, String second, String third) {
        Activity screen = TestSupport.open("flylamp://distributePolicy");
        TestSupport.type(screen, R.id.et_policy_name, name);
        TestSupport.type(screen, R.id.et_first_percent, first);
        TestSupport.type(screen, R.id.et_sec_percent, second);
        TestSupport.type(screen, R.id.et_third_percent, third);
        TestSupport.tap(screen.getWindow().getDecorView(), "完成");
        return screen;
    }

    private Store.Policy last() {
        // New policies are appended, so the last one is the newest.
        return api.store().policies.get(api.store().policies.size() - 1);
    }

    @Test
    public void aNewPolicyIsCreated() {
        Activity screen = create("新人分销", "15", "5", "2.5");
        assertEquals("新建分销策略", screen.getTitle().toString());
        TestSupport.waitFor(screen::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        synchronized (api.store()) {
            Store.Policy policy = last();
            assertEquals("新人分销", policy.name);
            assertEquals(Store.SHOP_1_ID, policy.shopId);
            // The desc joins each filled level as 一级/二级/三级 with its percent.
            assertEquals("一级15% 二级5% 三级2.5%", policy.desc);
        }
    }

    @Test
    public void theNameAndTwoRatiosAreRequiredAndTheRatiosMayNotExceedTheWhole() {
        int policies = api.store().policies.size();
        create("", "15", "5", "");
        // The three missing-field toasts are checked without waiting, so they appear as soon as 完成
        // is tapped.
        assertEquals("请填写分销策略的名称", ShadowToast.getTextOfLatestToast());
        create("新人分销", "", "5", "");
        assertEquals("请填写一级分销", ShadowToast.getTextOfLatestToast());
        create("新人分销", "15", "", "");
        assertEquals("请填写二级分销", ShadowToast.getTextOfLatestToast());
        Activity screen = create("新人分销", "60", "30", "20");
        // 60 + 30 + 20 = 110, over 100, so the sum is refused and nothing is saved.
        TestSupport.waitFor(() -> "各级分销比例之和不能超过100%".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals(policies, api.store().policies.size());
    }

    @Test
    public void aNameTypedAfterTheMissingNameToastIsSavedWithOneTap() {
        // The name is missing, so this first tap only toasts.
        Activity screen = create("", "15", "5", "");
        assertEquals("请填写分销策略的名称", ShadowToast.getTextOfLatestToast());
        TestSupport.type(screen, R.id.et_policy_name, "新人分销");
        TestSupport.tap(screen.getWindow().getDecorView(), "完成");
        TestSupport.waitFor(screen::isFinishing);
        synchronized (api.store()) {
            assertEquals("新人分销", last().name);
        }
    }

    @Test
    public void aPolicyIsShownAndEditedKeepingWhatWasLeftEmpty() {
        Store.Policy standard = api.store().policies.get(0);
        Activity screen = TestSupport.open("flylamp://distributePolicy?policyId=" + standard.policyId);
        // The stored ratios 10 and 5 fill the first two fields.
        TestSupport.waitForTexts(screen, "标准分销", "10", "5", "编辑");
        assertTrue(TestSupport.text(screen, R.id.tv_policy_desc).startsWith("一级分销：分销商卖出商品，得实付金额的10%\n"));
        EditText first = (EditText) screen.findViewById(R.id.et_first_percent);
        assertFalse(first.isEnabled());

        TestSupport.tap(screen.getWindow().getDecorView(), "编辑");
        assertTrue(first.isEnabled());
        // The stored ratio shows as the field's hint.
        assertEquals("10", first.getHint().toString());
        first.setText("12");
        TestSupport.tap(screen.getWindow().getDecorView(), "完成");
        TestSupport.waitFor(screen::isFinishing);
        synchronized (api.store()) {
            assertEquals("标准分销", standard.name);
            assertEquals("12", standard.firstRatio);
            // The second ratio was not edited and keeps 5, and the desc has no third level because
            // it has no third ratio.
            assertEquals("5", standard.secondRatio);
            assertEquals("一级12% 二级5%", standard.desc);
        }
    }
}
