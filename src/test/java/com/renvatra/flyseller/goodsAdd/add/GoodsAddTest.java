/*
 * Tests the goods form for adding and editing items. It covers filling every field and publishing
 * a new item, the message for each missing field in the order the form checks them, loading and
 * saving an existing item, and an unknown item id. The Api rule here is not signed in, so each
 * test signs in through GoodsForm.open. After publishing, the tests compare the store's items with
 * what was typed, with prices kept in cents.
 */
package com.renvatra.flyseller.goodsAdd.add;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;
import com.renvatra.flyseller.goodsAdd.GoodsForm;

import org.apmem.tools.layouts.FlowLayout;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import sellerapi.Store;

import static com.renvatra.flyseller.TestSupport.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GoodsAddTest {

    /**
     * Built without signedIn(). GoodsForm.open sets the seller's user info and shop 1's platform
     * itself.
     */
    @Rule
    public final TestSupport.Api api = new TestSupport.Api();


    /** Taps the add tile of the pictures and picks a picture of png bytes. */
    private static void addPicture(Activity form, byte[] png) {
        // The last tile of the picture grid is the add tile. Counting the tiles first lets the
        // wait know when the new picture's tile is in, one more than before.
        FlowLayout images = (FlowLayout) form.findViewById(R.id.fl_images);
        int tiles = images.getChildCount();
        images.getChildAt(tiles - 1).findViewById(R.id.iv_desc).performClick();
        TestSupport.pickPhoto(form, png);
        TestSupport.waitFor(() -> images.getChildCount() == tiles + 1);
    }

    /**
     * The category dialog is confirmed without changing its choice, so it keeps the category it
     * opens on.
     */
    private static void pickCategory(Activity form) {
        TestSupport.tap(GoodsForm.root(form), "品类");
        TestSupport.tap(TestSupport.dialog("确定"), "确定");
    }

    @Test
    public void anItemIsAddedWithItsPicturesPriceCategoryShippingAndText() {
        Store store = api.store();
        // Counting the items first tells the new one apart: it must be appended at index goods.
        int goods = store.items.size();
        Activity form = GoodsForm.open(store, "flylamp://itemCreate");
        View root = GoodsForm.root(form);
        // The same bytes are later compared with the stored cover image.
        byte[] picture = Store.png(0x7CB342);
        addPicture(form, picture);
        type(form, R.id.et_name, "新茶");
        type(form, R.id.et_price, "12.5");
        type(form, R.id.et_stock, "8");
        // The picker opens on the first category and its first sub-category.
        pickCategory(form);
        // The shipping dialog is confirmed with its first template, which the test checks later
        // against shippingTemplates.get(0).
        TestSupport.tap(root, "运费模板");
        TestSupport.tap(TestSupport.dialog("确定"), "确定");
        // follow starts the text-and-picture screen. Tapping 完成 there returns its content to the
        // form, which then shows 已添加.
        Activity textPic = GoodsForm.follow(form, "图文描述");
        type(textPic, R.id.et_content, "好茶");
        TestSupport.tap(GoodsForm.root(textPic), "完成");
        assertTrue(TestSupport.texts(root).containsAll(Arrays.asList("2/60", "茶叶", "全国包邮", "已添加")));

        GoodsForm.publish(form, "已发布");
        assertTrue(form.isFinishing());
        assertEquals(goods + 1, store.items.size());
        Store.Item item = store.items.get(goods);
        assertEquals(Store.SHOP_1_ID, item.shopId);
        assertEquals("新茶", item.name);
        // Prices are stored in cents: 12.5 becomes 1250.
        assertEquals(1250, item.price);
        assertEquals(8, item.stock);
        assertArrayEquals(picture, store.imageAt(item.cover).bytes);
        assertEquals(store.categoryNamed("茶叶").categoryId, item.categoryId);
        assertEquals(store.shippingTemplates.get(0).templateId, item.shippingTemplateId);
        assertEquals("好茶", item.content.get(0).text);
    }

    @Test
    public void aMissingFieldIsRefusedWithItsMessage() {
        Store store = api.store();
        int goods = store.items.size();
        Activity form = GoodsForm.open(store, "flylamp://itemCreate");
        GoodsForm.publish(form, "请上传商品图片");
        addPicture(form, Store.png(0x7CB342));
        // A title of spaces counts as empty.
        type(form, R.id.et_name, "  ");
        GoodsForm.publish(form, "请输入商品标题");
        type(form, R.id.et_name, "新茶");
        // 0.001 is below the 0.01 floor and is refused.
        type(form, R.id.et_price, "0.001");
        GoodsForm.publish(form, "价格不能小于0.01");
        type(form, R.id.et_price, "1");
        GoodsForm.publish(form, "请输入库存");
        type(form, R.id.et_stock, "1");
        GoodsForm.publish(form, "请选择品类");
        pickCategory(form);
        GoodsForm.publish(form, "请添加商品图文描述");
        // No publish succeeded: the form is still open and no item was added.
        assertFalse(form.isFinishing());
        assertEquals(goods, store.items.size());
    }

    @Test
    public void anEditedItemShowsItsStoredDataAndKeepsTheChange() {
        Store store = api.store();
        int goods = store.items.size();
        Store.Item tea = GoodsForm.tea(store);
        Activity form = GoodsForm.editTea(store);
        List<String> texts = TestSupport.texts(GoodsForm.root(form));
        // texts is passed as the failure message, so a failing assertion shows what the form held.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("128.00", "50", "全国包邮", "茶叶", "已编辑", "已添加")));
        // The stored picture and the add tile.
        assertEquals(2, ((FlowLayout) form.findViewById(R.id.fl_images)).getChildCount());

        type(form, R.id.et_name, "特级龙井");
        type(form, R.id.et_price, "99");
        GoodsForm.publish(form, "已发布");
        assertEquals(goods, store.items.size());
        assertEquals("特级龙井", tea.name);
        // 99 is stored as 9900 cents. Stock, category and the item's single group were not changed
        // and keep their stored values.
        assertEquals(9900, tea.price);
        assertEquals(50, tea.stock);
        assertEquals(store.categoryNamed("茶叶").categoryId, tea.categoryId);
        assertEquals(1, tea.groupIds.size());
    }

    @Test
    public void anUnknownItemIsReportedAndTheFormStaysEmpty() {
        // itemId=1 matches no seeded item, so the load is refused and the title field stays empty.
        Activity form = GoodsForm.open(api.store(), "flylamp://itemCreate?itemId=1");
        TestSupport.waitFor(() -> ShadowToast.showedToast("商品不存在"));
        assertEquals("", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
    }
}
