/*
 * Tests the screen that shows and edits shop 1's distribution description. An existing description
 * is shown read-only, 编辑 enables the field, and 完成 saves the text to the shop, toasts 编辑成功 and
 * finishes. With no description the field opens enabled, and an empty submit is refused with a
 * toast while the screen stays open.
 */
package com.renvatra.flyseller.distributeManage.distributedesc;

import android.app.Activity;
import android.view.View;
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
public class DistributeDescTest {

    /**
     * The description seeded for shop 1.
     */
    private static final String SEEDED = "分销商卖出商品即得佣金，订单完成后结算。";

    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    private Store.Shop shop1() {
        // Looks the shop up by id on each call.
        return api.store().shop(Store.SHOP_1_ID);
    }

    @Test
    public void theDescriptionIsShownAndEdited() {
        Activity screen = TestSupport.open("flylamp://distributeDesc");
        View root = TestSupport.waitForTexts(screen, SEEDED, "编辑");
        EditText field = (EditText) screen.findViewById(R.id.et_distribute_desc);
        // The field is read-only until 编辑 is tapped.
        assertFalse(field.isEnabled());

        TestSupport.tap(root, "编辑");
        assertTrue(field.isEnabled());
        field.setText("佣金每月10日结算。");
        TestSupport.tap(root, "完成");
        TestSupport.waitFor(screen::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        synchronized (api.store()) {
            assertEquals("佣金每月10日结算。", shop1().distributionInstruction);
        }
    }

    @Test
    public void withoutADescriptionTheFieldOpensForWritingAndAnEmptyOneIsRefused() {
        synchronized (api.store()) {
            // A null description, not an empty one, is what makes the field open for writing.
            shop1().distributionInstruction = null;
        }
        Activity screen = TestSupport.open("flylamp://distributeDesc");
        EditText field = (EditText) screen.findViewById(R.id.et_distribute_desc);
        TestSupport.waitFor(field::isEnabled);
        TestSupport.tap(screen.getWindow().getDecorView(), "完成");
        TestSupport.waitFor(() -> "分销说明不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }
}
