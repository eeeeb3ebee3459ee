/*
 * Checks the main-business picker. It lists the server's businesses, highlights the shop's current
 * one and keeps one highlighted at a time. Tapping 完成 saves the highlighted business. The second
 * test shows that a pull-down reload drops an unsaved tap and restores the stored choice. The ids
 * asserted tie 302 to 食品生鲜 and 303 to 家居日用 in the seeded store.
 */
package com.renvatra.flyseller.shopManage.business;

import android.app.Activity;
import android.view.View;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShopBusinessListTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    @Test
    public void theListComesFromTheServerAndTheChoiceIsSaved() {
        Activity manage = TestSupport.open("flylamp://shopManage");
        // The manage screen shows the shop's current business as the row's value.
        View root = TestSupport.waitForTexts(manage, "食品生鲜");
        TestSupport.tap(root, "主营业务");
        Activity list = TestSupport.launch(TestSupport.nextStarted());
        View listRoot = TestSupport.waitForTexts(list, "服装鞋包", "食品生鲜", "家居日用", "数码家电", "美妆个护");
        // On opening, the list highlights the shop's stored business.
        assertTrue(TestSupport.find(listRoot, "食品生鲜").isSelected());

        TestSupport.tap(listRoot, "家居日用");
        assertTrue(TestSupport.find(listRoot, "家居日用").isSelected());
        // Only one business stays highlighted: a new tap clears the old one.
        assertFalse(TestSupport.find(listRoot, "食品生鲜").isSelected());
        TestSupport.tap(listRoot, "完成");
        TestSupport.waitFor(list::isFinishing);
        assertEquals("303", api.store().shop(Store.SHOP_1_ID).businessId);
        // Once resumed, the manage screen is expected to reload and show the saved business.
        TestSupport.resume(manage);
        TestSupport.waitForTexts(manage, "家居日用");
    }

    @Test
    public void doneSavesTheHighlightedBusinessOnceAPullDownHasUndoneATap() {
        Activity list = TestSupport.open("flylamp://shopBusiness");
        View listRoot = TestSupport.waitForTexts(list, "美妆个护");
        TestSupport.tap(listRoot, "家居日用");
        // The reload resets the highlight to the stored business, undoing the unsaved tap.
        TestSupport.pullDown(list.findViewById(R.id.rv_list));
        TestSupport.waitFor(() -> TestSupport.find(listRoot, "食品生鲜").isSelected());
        TestSupport.tap(listRoot, "完成");
        TestSupport.waitFor(list::isFinishing);
        // Done saves whatever is highlighted, so the stored 302 is kept.
        assertEquals("302", api.store().shop(Store.SHOP_1_ID).businessId);
    }
}
