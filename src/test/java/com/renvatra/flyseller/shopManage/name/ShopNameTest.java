/*
 * Checks renaming the shop from the management screen. A saved name should reach the stored shop,
 * the shop home tab of the main screen and the management screen. An emptied name should be
 * refused with a toast. The home tab is opened first so the test can check that it picks up the
 * new name while it stays open.
 */
package com.renvatra.flyseller.shopManage.name;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvatra.flyseller.MainActivity;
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
public class ShopNameTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    @Test
    public void aNewNameIsSavedAndShowsHereAndOnTheShopHome() {
        MainActivity main = (MainActivity) TestSupport.open("flylamp://main");
        // The shop home is the fragment tagged "小店" in MainActivity; its view is kept for the
        // check after saving.
        View home = main.getSupportFragmentManager().findFragmentByTag("小店").getView();
        // The home loads the name asynchronously, so the test waits for it before going on.
        TestSupport.waitFor(() -> TestSupport.texts(home).contains(Store.SHOP_1_NAME));
        Activity manage = TestSupport.open("flylamp://shopManage");
        View root = TestSupport.waitForTexts(manage, Store.SHOP_1_NAME);

        TestSupport.tap(root, "店铺名称");
        Activity edit = TestSupport.launch(TestSupport.nextStarted());
        EditText field = (EditText) edit.findViewById(R.id.et_shop_name);
        assertEquals(Store.SHOP_1_NAME, field.getText().toString());
        field.setText("新名字小店");
        TestSupport.tap(edit.getWindow().getDecorView(), "保存");
        TestSupport.waitFor(edit::isFinishing);

        assertEquals("新名字小店", api.store().shop(Store.SHOP_1_ID).name);
        // The home title is read without resuming or reopening the main screen, unlike the
        // management screen just below.
        assertEquals("新名字小店", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
        TestSupport.resume(manage);
        TestSupport.waitForTexts(manage, "新名字小店");
    }

    @Test
    public void anEmptyNameIsRefused() {
        // The current name comes in the link's name parameter, which fills the field without going
        // through the management screen.
        Activity edit = TestSupport.open("flylamp://shopName?name=" + Store.SHOP_1_NAME);
        // The clear button empties the field.
        edit.findViewById(R.id.iv_clear).performClick();
        TestSupport.tap(edit.getWindow().getDecorView(), "保存");
        assertEquals("店铺名称不能为空哦，亲！", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // The refusal sends nothing, so the stored name is unchanged.
        assertEquals(Store.SHOP_1_NAME, api.store().shop(Store.SHOP_1_ID).name);
    }
}
