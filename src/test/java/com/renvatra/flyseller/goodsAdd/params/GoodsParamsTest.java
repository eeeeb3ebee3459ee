/*
 * Tests the goods specification screen. Choosing sizes and colours builds one row per combination,
 * each with its own price and stock. A batch dialog fills all rows, and 确定 returns them to the
 * form, which hides its single price and stock and stores SKUs on publish. Values can be added and
 * deleted, with the store's property list checked after each change, and a combination without a
 * price is refused. waitForValues blocks until the colour values have loaded.
 */
package com.renvatra.flyseller.goodsAdd.params;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;
import com.renvatra.flyseller.goodsAdd.GoodsForm;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GoodsParamsTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    private static Activity waitForValues(Activity params) {
        // 蓝色 being present is taken as the sign that the values have loaded.
        TestSupport.waitFor(() -> TestSupport.texts(params.findViewById(R.id.fl_color)).contains("蓝色"));
        return params;
    }

    /**
     * The store's first property, whose values the size row shows. It is read fresh on each call,
     * so it reflects adds and deletes.
     */
    private List<String> sizes() {
        return api.store().properties.get(0).values;
    }

    @Test
    public void theChosenCombinationsComeBackToTheFormAndAreStored() {
        Store.Item tea = GoodsForm.tea(api.store());
        Activity form = GoodsForm.editTea(api.store());
        Activity params = waitForValues(GoodsForm.follow(form, "商品规格"));
        View sizes = params.findViewById(R.id.fl_size);
        // The last cell is the add cell, after the stored values.
        assertEquals(Arrays.asList("S", "M", "L", "+ 添加"), TestSupport.texts(sizes));
        TestSupport.tap(sizes, "M");
        TestSupport.tap(params.findViewById(R.id.fl_color), "红色");
        TestSupport.tap(params.findViewById(R.id.fl_color), "蓝色");
        View rows = params.findViewById(R.id.fl_param);
        // One size with two colours gives two combination rows. Each row is followed by its price
        // and stock fields.
        assertEquals(Arrays.asList("\"M\"+\"红色\"", "价格", "库存", "\"M\"+\"蓝色\"", "价格", "库存"),
                TestSupport.texts(rows));
        TestSupport.tap(GoodsForm.root(params), "批量设置");
        // The batch dialog's first field sets price 20 and its second sets stock 5 for every row.
        // Published, these give 2000 cents and a stock of 5 + 5 = 10.
        View batch = TestSupport.dialog("批量设置");
        ((EditText) batch.findViewById(R.id.et_note)).setText("20");
        ((EditText) batch.findViewById(R.id.et_password)).setText("5");
        // After the batch, the second combination (M with 蓝色) gets its own price 25.5, stored on
        // the second SKU as 2550.
        TestSupport.tap(batch, "确认");
        ((EditText) ((ViewGroup) rows).getChildAt(1).findViewById(R.id.et_price)).setText("25.5");
        TestSupport.tap(GoodsForm.root(params), "确定");
        assertTrue(params.isFinishing());
        assertEquals(View.GONE, form.findViewById(R.id.ll_price_stock).getVisibility());
        assertTrue(TestSupport.texts(GoodsForm.root(form)).contains("已编辑"));

        GoodsForm.publish(form, "已发布");
        assertEquals("2", tea.propertyType);
        assertEquals(2, tea.skus.size());
        assertEquals("红色", tea.skus.get(0).properties.get("颜色"));
        assertEquals("M", tea.skus.get(1).properties.get("尺码"));
        assertEquals(2550, tea.skus.get(1).price);
        // The item shows 2000 cents, the batch price still held by the first SKU, and stock 10
        // from the two SKUs.
        assertEquals(2000, tea.price);
        assertEquals(10, tea.stock);
    }

    @Test
    public void aValueIsAddedAndAnotherDeleted() {
        Activity params = waitForValues(GoodsForm.open(api.store(), "flylamp://goodsParams"));
        View sizes = params.findViewById(R.id.fl_size);
        // The add screen is started from the size row's add cell, so the new value joins the
        // sizes.
        Activity add = GoodsForm.follow(sizes, "+ 添加");
        EditText value = (EditText) add.findViewById(R.id.et_name);
        value.setText("M");
        TestSupport.tap(GoodsForm.root(add), "保存");
        // M already exists, so it is refused and the screen stays open for another try.
        TestSupport.waitFor(() -> ShadowToast.showedToast("规格值已存在"));
        value.setText("XL");
        TestSupport.tap(GoodsForm.root(add), "保存");
        TestSupport.waitFor(() -> TestSupport.texts(sizes).contains("XL"));
        assertTrue(add.isFinishing());
        assertEquals(Arrays.asList("S", "M", "L", "XL"), sizes());

        // Edit mode shows delete buttons on the cells; the first cell is S.
        TestSupport.tap(GoodsForm.root(params), "编辑");
        ViewGroup cells = (ViewGroup) sizes;
        cells.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        TestSupport.tap(TestSupport.dialog("确认删除?"), "确定");
        TestSupport.waitFor(() -> !TestSupport.texts(sizes).contains("S"));
        assertEquals(Arrays.asList("M", "L", "XL"), sizes());
    }

    @Test
    public void aCombinationWithoutPriceIsRefused() {
        Activity params = waitForValues(GoodsForm.open(api.store(), "flylamp://goodsParams"));
        TestSupport.tap(params.findViewById(R.id.fl_size), "L");
        TestSupport.tap(GoodsForm.root(params), "确定");
        // The message names the combination (L) that lacks a price, and the screen stays open.
        assertEquals("(L)价格不能小于0.01", ShadowToast.getTextOfLatestToast());
        assertFalse(params.isFinishing());
    }
}
