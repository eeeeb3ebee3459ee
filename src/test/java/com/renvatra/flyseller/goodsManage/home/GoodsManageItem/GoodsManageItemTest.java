/*
 * Tests of acting on goods in 商品管理, either one at a time through a row's popup menu or many at
 * once in batch mode. Two rules run around each test. One is the signed-in fake API; the other is
 * DistributionShop, which sets the static distribution flags before the test and clears them
 * after. ShopGoodsManageTest.open waits for the seeded counts 出售中(3), 售罄(0) and 已下架(1). Pages are
 * indexed 0 on sale, 1 sold out, 2 off shelf. Most actions ask for confirmation, so the tests
 * confirm and then wait for the tab counts or the list to change before checking the store. The
 * last test follows a promotion through the share dialog to the intent handed to WeChat.
 */
package com.renvatra.flyseller.goodsManage.home.GoodsManageItem;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;
import com.renvatra.flyseller.goodsAdd.group.GoodsGroupTest;
import com.renvatra.flyseller.goodsManage.home.ShopGoodsManageTest;
import com.renvatra.flyseller.widget.DialogShareFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sellerapi.Store;

import static com.renvatra.flyseller.goodsManage.home.ShopGoodsManageTest.item;
import static com.renvatra.flyseller.goodsManage.home.ShopGoodsManageTest.list;
import static com.renvatra.flyseller.goodsManage.home.ShopGoodsManageTest.open;
import static com.renvatra.flyseller.goodsManage.home.ShopGoodsManageTest.page;
import static com.renvatra.flyseller.goodsManage.home.ShopGoodsManageTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Operating on the goods of 商品管理, one through its menu or many in batch, and promoting one. */
@RunWith(RobolectricTestRunner.class)
public class GoodsManageItemTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    @Rule
    public final ShopGoodsManageTest.DistributionShop shop = new ShopGoodsManageTest.DistributionShop();

    /** Opens the menu of a row and taps its entry. */
    private static void menu(RecyclerView list, int position, String entry) {
        // shown gives the row view at that adapter position; its iv_pop opens the popup menu,
        // which is read back as the application's latest popup window.
        TestSupport.shown(list, position).findViewById(R.id.iv_pop).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TestSupport.tap(menu, entry);
    }

    private static void confirm(String message) {
        TestSupport.tap(TestSupport.dialog(message), "确定");
    }

    @Test
    public void theMenuTakesAGoodsOffTheShelfAndOnAgain() {
        Store store = api.store();
        Activity screen = open(store);
        // In the newest-first order (towel, cup, tea), row 1 is the cup.
        menu(list(screen, 0), 1, "下架");
        confirm("确定将选中的商品下架?");
        // Moving one good changes the counts from 3/1 to 2/2.
        TestSupport.waitForTexts(screen, "出售中(2)", "已下架(2)");
        // The off-shelf list now holds two rows, with the cup at row 1.
        TestSupport.waitFor(() -> list(screen, 2).getAdapter().getItemCount() == 2);
        assertFalse(item(store, "手工陶瓷茶杯").onShelf);
        assertEquals("手工陶瓷茶杯", row(list(screen, 2), 1).get(0));

        // On the off-shelf page the menu puts it back.
        TestSupport.tap(screen.getWindow().getDecorView(), "已下架(2)");
        menu(list(screen, 2), 1, "上架");
        confirm("确定将选中的商品上架?");
        // Putting it back returns the counts to 3 and 1.
        TestSupport.waitForTexts(screen, "出售中(3)", "已下架(1)");
        assertTrue(item(store, "手工陶瓷茶杯").onShelf);
    }

    @Test
    public void aBatchActsOnTheTickedGoodsAndNeedsSomeTicked() {
        Store store = api.store();
        Activity screen = open(store);
        View onSale = page(screen, 0);
        TestSupport.tap(onSale, "批量管理");
        // Batch mode turns the top-right button into 完成.
        assertEquals("完成", TestSupport.text(screen, R.id.tv_right));
        // With nothing ticked, each batch action still asks for confirmation and then refuses with
        // its own message.
        TestSupport.tap(onSale, "删除");
        confirm("确定要删除选中的商品吗?");
        assertEquals("您还没有选中的条目", ShadowToast.getTextOfLatestToast());
        TestSupport.tap(onSale, "下架");
        confirm("确定将选中的商品下架?");
        assertEquals("请选择要下架的商品", ShadowToast.getTextOfLatestToast());

        // Ticks rows 0 and 1, the towel and the cup.
        TestSupport.shown(list(screen, 0), 0).findViewById(R.id.iv_check).performClick();
        TestSupport.shown(list(screen, 0), 1).findViewById(R.id.iv_check).performClick();
        TestSupport.tap(onSale, "删除");
        confirm("确定要删除选中的商品吗?");
        // Three on sale minus two deleted leaves one.
        TestSupport.waitForTexts(screen, "出售中(1)");
        TestSupport.settle();
        assertNull(item(store, "纯棉毛巾三条装"));
        assertNull(item(store, "手工陶瓷茶杯"));

        // The sold-out page has nothing to manage; on the off-shelf page 全选 puts all back on.
        TestSupport.tap(page(screen, 1), "批量管理");
        // The sold-out page is empty, so it refuses batch mode with a toast.
        assertEquals("您没有商品可编辑哦，亲！", ShadowToast.getTextOfLatestToast());
        TestSupport.tap(screen.getWindow().getDecorView(), "已下架(1)");
        TestSupport.tap(page(screen, 2), "批量管理");
        // 全选 ticks every row of the off-shelf page, here only 玻璃公道杯.
        TestSupport.tap(page(screen, 2), "全选");
        TestSupport.tap(page(screen, 2), "上架");
        confirm("确定将选中的商品上架?");
        // One on sale plus one put back makes 出售中(2), with none left off the shelf.
        TestSupport.waitForTexts(screen, "出售中(2)", "已下架(0)");
        assertTrue(item(store, "玻璃公道杯").onShelf);
    }

    @Test
    public void editGroupsAndStickOpenTheirScreensOrMoveTheGoods() {
        Store store = api.store();
        Activity screen = open(store);
        String teaId = item(store, "明前龙井茶 250g").itemId;
        // Row 2 is the tea.
        menu(list(screen, 0), 2, "编辑");
        assertEquals("flylamp://itemCreate?itemId=" + teaId, TestSupport.nextStarted().getDataString());
        menu(list(screen, 0), 2, "分组");
        Intent groups = TestSupport.nextStarted();
        assertEquals("flylamp://goodsGroup", groups.getDataString());
        assertEquals(teaId, groups.getStringExtra("itemId"));
        // The tea is already in 热卖, so adding it to 新品 gives two groups.
        GoodsGroupTest.addToGroup(groups, "新品");
        assertEquals(2, store.item(teaId).groupIds.size());

        // 置顶 moves the tea to row 0 and gives it a positive stickAt.
        menu(list(screen, 0), 2, "置顶");
        TestSupport.waitFor(() -> "明前龙井茶 250g".equals(row(list(screen, 0), 0).get(0)));
        assertTrue(item(store, "明前龙井茶 250g").stickAt > 0);

        // A distribution good is edited on the up-shelf screen.
        TestSupport.tap(screen.getWindow().getDecorView(), "分销");
        TestSupport.waitFor(() -> list(screen, 2).getAdapter().getItemCount() == 1
                && row(list(screen, 2), 0).contains("云南普洱茶饼 357g"));
        // On the distribution tab the off-shelf list holds only the pu'er; its 编辑 opens the
        // up-shelf route instead of the item form.
        menu(list(screen, 2), 0, "编辑");
        assertEquals("flylamp://upShelf?itemId=" + item(store, "云南普洱茶饼 357g").itemId,
                TestSupport.nextStarted().getDataString());
    }

    @Test
    public void promotingAGoodsHandsItsShareCardToWeChat() {
        // Done before the screen opens, since the test expects 微信好友 to start an intent for WeChat.
        TestSupport.installWeChat();
        Activity screen = open(api.store());
        menu(list(screen, 0), 2, "推广");
        // The share dialog belongs to the on-sale page fragment, not to the activity, so it is
        // looked up in that fragment's child fragment manager.
        Fragment onSale = ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_goodsmanage + ":0");
        // The dialog is added asynchronously, hence the wait before its view is read.
        TestSupport.waitFor(() -> onSale.getChildFragmentManager().findFragmentByTag("DialogShareFragment") != null);
        View dialog = onSale.getChildFragmentManager().findFragmentByTag("DialogShareFragment").getView();
        assertTrue(TestSupport.texts(dialog).contains("推广"));
        TestSupport.tap(dialog, "微信好友");
        // The intent's extras carry the share card's title, its description (the price) and the
        // item page address.
        Intent toWeChat = TestSupport.waitForStarted();
        assertEquals("明前龙井茶 250g", toWeChat.getStringExtra("_wxobject_title"));
        assertEquals("¥128.00", toWeChat.getStringExtra("_wxobject_description"));
        assertEquals("https://shop.example/item/" + item(api.store(), "明前龙井茶 250g").itemId,
                toWeChat.getStringExtra("_wxwebpageobject_webpageUrl"));
        DialogShareFragment.dismissDialog();
    }
}
