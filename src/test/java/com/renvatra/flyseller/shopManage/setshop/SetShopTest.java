/*
 * Checks the one edit screen that serves four shop contacts. Each contact row opens the same
 * editor, whose title and starting value depend on the row. Saving must write each new value to
 * its own store field. Clearing a value must remove it from the store.
 */
package com.renvatra.flyseller.shopManage.setshop;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SetShopTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    @Test
    public void eachContactIsSavedUnderItsType() {
        Activity manage = TestSupport.open("flylamp://shopManage");
        View root = TestSupport.waitForTexts(manage, "李明");
        // row, title of its edit screen, value shown there, new value
        String[][] rows = {
                {"联系人", "修改联系人姓名", "李明", "王小明"},
                {"联系电话", "修改联系人电话", "13900001111", "13700002222"},
                {"联系QQ", "修改联系QQ", "10001", "20002"},
                {"客服QQ", "修改客服QQ", "", "30003"},
        };
        // Rows are edited one after another from the same management root; waiting for each editor
        // to finish keeps only one open at a time. The 客服QQ row starts empty, which covers a
        // contact not set yet.
        for (String[] row : rows) {
            TestSupport.tap(root, row[0]);
            Activity edit = TestSupport.launch(TestSupport.nextStarted());
            View editRoot = edit.getWindow().getDecorView();
            // The expected title is the failure message, so a failure names the row.
            assertTrue(row[1], TestSupport.texts(editRoot).contains(row[1]));
            EditText field = (EditText) edit.findViewById(R.id.et_shop);
            assertEquals(row[2], field.getText().toString());
            field.setText(row[3]);
            TestSupport.tap(editRoot, "保存");
            TestSupport.waitFor(edit::isFinishing);
        }

        Store.Shop shop = api.store().shop(Store.SHOP_1_ID);
        // Store fields are compared in row order: contact name, phone, contact QQ, service QQ.
        assertEquals(Arrays.asList("王小明", "13700002222", "20002", "30003"),
                Arrays.asList(shop.contactName, shop.phone, shop.contactQq, shop.serviceQq));
        TestSupport.resume(manage);
        TestSupport.waitForTexts(manage, "王小明", "13700002222", "20002", "30003");
    }

    @Test
    public void aClearedContactIsSentEmptyAndRemoved() {
        // type=2 with info=10001 opens the editor on the contact QQ, which the check on contactQq
        // below bears out.
        Activity edit = TestSupport.open("flylamp://setShop?type=2&info=10001");
        edit.findViewById(R.id.iv_clear).performClick();
        TestSupport.tap(edit.getWindow().getDecorView(), "保存");
        TestSupport.waitFor(edit::isFinishing);
        // A cleared contact ends up null in the store, not as an empty string.
        assertNull(api.store().shop(Store.SHOP_1_ID).contactQq);
    }
}
