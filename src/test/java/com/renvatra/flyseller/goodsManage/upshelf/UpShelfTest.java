/*
 * Tests of the up-shelf screen for the pu'er distribution good, opened by its route with the
 * itemId. open waits for the given texts and then settles, so the policy list has loaded before
 * the policy row is tapped. The policy picker writes the chosen policyId to the store. The 批量设置价格
 * dialog sets every SKU's range at once, while 保存 sends the ranges as typed into the rows. 上架 and
 * 下架 change onShelf. Prices are typed in yuan and stored in hundredths, and the validation tests
 * check which toast each bad input gives. The last test checks that eight SKU rows keep their
 * typed ranges after the RecyclerView has recycled rows.
 */
package com.renvatra.flyseller.goodsManage.upshelf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.jalrodex.common.widget.PtrRecyclerView;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import sellerapi.Store;

import static com.renvatra.flyseller.goodsManage.home.ShopGoodsManageTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Putting a distribution good on the shelf: its policy, its SKUs' price ranges, up and off sale. */
@RunWith(RobolectricTestRunner.class)
public class UpShelfTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    /**
     * Looked up again on each call, so the checks always read the store's current item.
     */
    private Store.Item puer() {
        return item(api.store(), "云南普洱茶饼 357g");
    }

    private Activity open(String... texts) {
        Activity screen = TestSupport.open("flylamp://upShelf?itemId=" + puer().itemId);
        TestSupport.waitForTexts(screen, texts);
        // The policy list loads on its own; until it has, the policy row only shows a toast.
        TestSupport.settle();
        return screen;
    }

    /** Enters a range in the 批量设置价格 dialog and confirms it. */
    private static void batchPrice(Activity screen, String min, String max) {
        TestSupport.tap(screen.getWindow().getDecorView(), "批量设置价格");
        // The dialog is found through its 确定 button.
        View dialog = TestSupport.dialog("确定");
        ((EditText) dialog.findViewById(R.id.et_minprice)).setText(min);
        ((EditText) dialog.findViewById(R.id.et_maxprice)).setText(max);
        TestSupport.tap(dialog, "确定");
    }

    @Test
    public void thePolicyAndTheRangesAreSavedAndTheGoodsGoesUpAndOff() {
        // 198.00 is the SKU's price; 180.00 and 220.00 are its current range.
        Activity screen = open("云南普洱茶饼 357g", "标准分销(佣金10%)", "默认", "198.00", "180.00", "220.00", "上架");
        View root = screen.getWindow().getDecorView();
        TestSupport.tap(root, "标准分销(佣金10%)");
        TestSupport.dialog("确定");
        TestSupport.pick(1);
        TestSupport.waitForTexts(screen, "高佣分销(佣金20%)");
        // Picker index 1 corresponds to store.policies.get(1).
        assertEquals(api.store().policies.get(1).policyId, puer().policyId);

        // 150 and 250 yuan are stored as 15000 and 25000.
        batchPrice(screen, "150", "250");
        TestSupport.waitFor(() -> ShadowToast.showedToast("价格设置成功"));
        assertTrue(TestSupport.texts(root).containsAll(Arrays.asList("150", "250")));
        assertEquals(15000, puer().skus.get(0).minPrice);
        assertEquals(25000, puer().skus.get(0).maxPrice);

        // 保存 sends the ranges as typed.
        TestSupport.type(screen, R.id.et_price_max, "260");
        TestSupport.tap(root, "保存");
        // The save finishes asynchronously, so the test waits on the store value itself.
        TestSupport.waitFor(() -> puer().skus.get(0).maxPrice == 26000);

        TestSupport.tap(root, "上架");
        TestSupport.waitFor(() -> ShadowToast.showedToast("上架成功"));
        assertTrue(puer().onShelf);
        TestSupport.tap(root, "下架");
        TestSupport.waitFor(() -> ShadowToast.showedToast("下架成功"));
        assertFalse(puer().onShelf);
    }

    @Test
    public void rangesMustBeRisingAndAPolicyChosen() {
        synchronized (api.store()) {
            // Cleared so the screen opens with 未设置.
            puer().policyId = null;
        }
        Activity screen = open("未设置", "180.00");
        // An empty min is refused by the dialog.
        batchPrice(screen, "", "250");
        assertEquals("商品价格不能为空，且商品价格要大于0", ShadowToast.getTextOfLatestToast());
        // Equal bounds are refused too, so a range must strictly rise.
        batchPrice(screen, "250", "250");
        assertEquals("请检查价格的范围", ShadowToast.getTextOfLatestToast());
        // 300 is above the row's max of 220, so 保存 is refused.
        TestSupport.type(screen, R.id.et_price_min, "300");
        TestSupport.tap(screen.getWindow().getDecorView(), "保存");
        assertEquals("请检查价格的范围", ShadowToast.getTextOfLatestToast());
        // 100 passes the range check, so the missing policy is reported next.
        TestSupport.type(screen, R.id.et_price_min, "100");
        TestSupport.tap(screen.getWindow().getDecorView(), "保存");
        assertEquals("请选择分销策略", ShadowToast.getTextOfLatestToast());
        // Nothing was saved: the min is still 180.00, stored as 18000.
        assertEquals(18000, puer().skus.get(0).minPrice);
    }

    @Test
    public void aLoneDecimalPointAsAPriceIsRefused() {
        Activity screen = open("标准分销(佣金10%)", "180.00");
        batchPrice(screen, ".", "250");
        assertEquals("商品价格不能为空，且商品价格要大于0", ShadowToast.getTextOfLatestToast());
        // The dialog and the save refuse with the same text, so the earlier toast is cleared;
        // otherwise the next check could pass on the dialog's toast alone.
        ShadowToast.reset();
        TestSupport.type(screen, R.id.et_price_min, ".");
        TestSupport.tap(screen.getWindow().getDecorView(), "保存");
        assertEquals("商品价格不能为空，且商品价格要大于0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachSkuKeepsTheRangeTypedIntoItsRowWhateverTheScrolling() {
        // Eight SKUs, more rows than the list shows at once, which is checked below.
        List<String> colours = Arrays.asList("天青", "柿红", "月白", "黛蓝", "松绿", "杏黄", "藕荷", "墨黑");
        synchronized (api.store()) {
            puer().skus.clear();
            for (String colour : colours) {
                Store.Sku sku = new Store.Sku();
                sku.properties.put("颜色", colour);
                sku.price = 19800;
                sku.quantity = 5;
                puer().skus.add(sku);
            }
        }
        Activity screen = open("天青");
        RecyclerView list = ((PtrRecyclerView) screen.findViewById(R.id.prv_upshelf)).getRefreshContentView();
        // The rows below the description and the policy, typed in one by one on the way down.
        for (int i = 0; i < colours.size(); i++) {
            // Positions 0 and 1 are the description and the policy rows, so SKU i is at position i
            // + 2.
            View row = TestSupport.shown(list, i + 2);
            assertTrue(TestSupport.texts(row).contains(colours.get(i)));
            ((EditText) row.findViewById(R.id.et_price_min)).setText(String.valueOf(100 + i));
            ((EditText) row.findViewById(R.id.et_price_max)).setText(String.valueOf(200 + i));
        }
        // Fewer child views than SKUs means rows were recycled while the test scrolled down.
        assertTrue(list.getChildCount() < colours.size());
        // Scrolls back to the top, so rows are recycled again before saving.
        TestSupport.shown(list, 0);
        TestSupport.tap(screen.getWindow().getDecorView(), "保存");
        // The last SKU is saved once its max is positive.
        TestSupport.waitFor(() -> puer().skus.get(7).maxPrice > 0);
        for (int i = 0; i < colours.size(); i++) {
            // SKU i gets (100 + i) × 100 as its min, e.g. i = 7 gives 107 → 10700; the colour
            // names the failing SKU.
            assertEquals(colours.get(i), (100 + i) * 100, puer().skus.get(i).minPrice);
            assertEquals(colours.get(i), (200 + i) * 100, puer().skus.get(i).maxPrice);
        }
    }
}
