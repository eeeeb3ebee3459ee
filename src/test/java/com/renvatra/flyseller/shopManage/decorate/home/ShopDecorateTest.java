/*
 * Checks shop decoration: choosing which template is in use, choosing a goods-list style for a
 * template, and setting a template's cover. The cover comes either from the cover list or from an
 * uploaded photo. Each screen is opened through the intent its parent starts, and parent screens
 * stay open so their reloads can be checked after a change. openTemplate opens template 401, the
 * one in use in the seed, and waits for its style name. Changes are confirmed in the store's shop
 * record, keyed by template id.
 */
package com.renvatra.flyseller.shopManage.decorate.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrodex.common.widget.PtrRecyclerView;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import sellerapi.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShopDecorateTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    /**
     * The decor view holds the whole window, so text searches reach every view on the screen.
     */
    private static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    /** Template 401 (in use) opened as the decoration screen links to it, once loaded. */
    private static Activity openTemplate() {
        Activity model = TestSupport.open("flylamp://shopModel?templateId=401");
        TestSupport.waitForTexts(model, "大图模式");
        return model;
    }

    @Test
    public void aChosenTemplateIsTheOneInUse() {
        Activity manage = TestSupport.open("flylamp://shopManage");
        TestSupport.tap(root(manage), "店铺装修");
        Activity decorate = TestSupport.launch(TestSupport.nextStarted());
        TestSupport.waitForTexts(decorate, "简约模板");
        List<String> texts = TestSupport.texts(root(decorate));
        // The template in use shows 使用中 in place of its title, so 经典模板 is absent.
        assertTrue(texts.toString(), texts.contains("使用中") && !texts.contains("经典模板"));

        TestSupport.tap(root(decorate), "简约模板");
        Activity model = TestSupport.launch(TestSupport.nextStarted());
        // The button shows before the template loads: its title says it has.
        TestSupport.waitForTexts(model, "简约模板");
        assertFalse(TestSupport.texts(root(model)).contains("使用中"));
        TestSupport.tap(root(model), "使用该模板");
        // The button gives way to the in-use label once the server has stored 402 as the shop's
        // template.
        TestSupport.waitForTexts(model, "使用中");
        assertEquals("402", api.store().shop(Store.SHOP_1_ID).templateId);
        assertFalse(TestSupport.texts(root(model)).contains("使用该模板"));
        // The decoration screen reloads: the template that was in use shows its title again.
        TestSupport.waitForTexts(decorate, "经典模板");
    }

    @Test
    public void aGoodsListStyleIsChosenForTheTemplate() {
        Activity model = openTemplate();
        TestSupport.tap(root(model), "商品列表样式");
        Activity styles = TestSupport.launch(TestSupport.nextStarted());
        TestSupport.waitForTexts(styles, "列表模式");
        // The first style is in use; the first button to use one is the second style's.
        TestSupport.tap(root(styles), "使用此样式");
        TestSupport.waitForTexts(model, "双列模式");
        // The style is stored per template: 401 now maps to style 502.
        assertEquals("502", api.store().shop(Store.SHOP_1_ID).templateStyles.get("401"));
    }

    @Test
    public void aCoverFromTheListOrAnUploadedOneIsSavedForTheTemplate() {
        Activity model = openTemplate();
        model.findViewById(R.id.iv_cover).performClick();
        Activity covers = TestSupport.launch(TestSupport.nextStarted());
        RecyclerView list = ((PtrRecyclerView) covers.findViewById(R.id.prv_shop_cover)).getRefreshContentView();
        // Rows: the upload buttons, the title, then the covers.
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(3) != null);
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_item).performClick();
        // Picking a listed cover closes the chooser at once, but the store is updated later, so
        // the next line waits for it.
        assertTrue(covers.isFinishing());
        Store.Shop shop = api.store().shop(Store.SHOP_1_ID);
        TestSupport.waitFor(() -> api.store().shopCovers.get(1).equals(shop.templateCovers.get("401")));

        model.findViewById(R.id.iv_cover).performClick();
        Activity upload = TestSupport.launch(TestSupport.nextStarted());
        TestSupport.waitForTexts(upload, "从相册选择");
        TestSupport.tap(root(upload), "从相册选择");
        // A generated PNG whose bytes can be compared with what the server stored.
        byte[] image = Store.png(0x654321);
        TestSupport.pickPhoto(upload, image);
        TestSupport.waitFor(upload::isFinishing);
        // An uploaded cover is a new image, so the template's cover stops matching any listed
        // cover.
        TestSupport.waitFor(() -> !api.store().shopCovers.contains(shop.templateCovers.get("401")));
        String url = shop.templateCovers.get("401");
        // The last path segment of the URL names the stored image, whose bytes must equal the
        // upload.
        assertArrayEquals(image, api.store().image(url.substring(url.lastIndexOf('/') + 1)).bytes);
    }
}
