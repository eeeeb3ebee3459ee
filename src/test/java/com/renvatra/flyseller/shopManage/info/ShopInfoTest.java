/*
 * Checks the shop description editor, opened either from the shop management screen or directly.
 * Edited text should reach the API's stored shop and show again on the management screen. Empty or
 * over-long text should stay in the editor and leave the stored description as it was. The
 * signed-in API rule gives each test a store in which shop 1's description starts as DESC.
 */
package com.renvatra.flyseller.shopManage.info;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class ShopInfoTest {

    /**
     * Shop 1's stored description at the start of each test; it is 9 characters long, so its
     * counter reads "9/40".
     */
    private static final String DESC = "精选好物，次日发货";

    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    @Test
    public void aNewDescriptionIsSavedAndShownAgain() {
        Activity manage = TestSupport.open("flylamp://shopManage");
        View root = TestSupport.waitForTexts(manage, DESC);
        TestSupport.tap(root, "店铺简介");
        Activity edit = TestSupport.launch(TestSupport.nextStarted());
        EditText field = (EditText) edit.findViewById(R.id.et_info);
        TextView count = (TextView) edit.findViewById(R.id.tv_num);
        assertEquals(DESC, field.getText().toString());
        // The counter is the field length over a 40-character limit, so DESC shows "9/40".
        assertEquals(DESC.length() + "/40", count.getText().toString());

        field.setText("手工茶具，包邮到家");
        // The counter follows the field as it changes; the new text is also 9 characters.
        assertEquals("9/40", count.getText().toString());
        TestSupport.tap(edit.getWindow().getDecorView(), "保存");
        // Saving completes asynchronously, so the toast and the store are checked only after the
        // editor is finishing.
        TestSupport.waitFor(edit::isFinishing);
        assertEquals("店铺简介修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("手工茶具，包邮到家", api.store().shop(Store.SHOP_1_ID).desc);
        // The management screen is resumed so it can show the saved text, which the wait then
        // looks for.
        TestSupport.resume(manage);
        TestSupport.waitForTexts(manage, "手工茶具，包邮到家");
    }

    @Test
    public void anEmptyOrTooLongDescriptionIsNotSent() {
        Activity edit = TestSupport.open("flylamp://shopInfo");
        View root = edit.getWindow().getDecorView();
        EditText field = (EditText) edit.findViewById(R.id.et_info);
        // Save on an empty field is refused: the editor stays open.
        TestSupport.tap(root, "保存");
        assertFalse(edit.isFinishing());

        String forty = "好物好物好物好物好物好物好物好物好物好物好物好物好物好物好物好物好物好物好物好物";
        // Exactly 40 characters already raises a limit toast, before any save.
        field.setText(forty);
        assertEquals("字数已达到最大限制", ShadowToast.getTextOfLatestToast());
        // At 41 characters, save shows a different toast, the editor stays open and the stored
        // text is still DESC.
        field.setText(forty + "好");
        TestSupport.tap(root, "保存");
        assertEquals("字数超过最大限制", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals(DESC, api.store().shop(Store.SHOP_1_ID).desc);
    }
}
