/*
 * Tests of the goods detail screen, opened by its route with itemId and isDistribution. The open
 * helper looks the item up by name in the store and waits for the given texts, so each test starts
 * on a loaded screen. For an own good (isDistribution=0) the tests check the content list and the
 * shelf toggle through confirm dialogs. They also check the share dialog and the 编辑 popup menu,
 * whose entries start the item form or the group screen, or delete the item. For a distribution
 * good (isDistribution=1) the screen shows its policy and price range, and the policy picker
 * writes the new policy to the store. The last test makes a shop's own goods need a policy too,
 * and restores the static setting in a finally block.
 */
package com.renvatra.flyseller.goodsManage.goodsdetail;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrodex.common.widget.WebImageView;
import com.renvatra.flyseller.MyApplication;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;
import com.renvatra.flyseller.goodsAdd.group.GoodsGroupTest;
import com.renvatra.flyseller.widget.DialogShareFragment;
import com.renvatra.flyseller.widget.viewpager.MyRatioPagerContainer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sellerapi.Store;

import static com.renvatra.flyseller.goodsManage.home.ShopGoodsManageTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An item's detail and what its bottom bar does: shelf, edit, groups, delete, policy, sharing. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    /**
     * item() returns null for an unknown name, so the name must be one the seeded store holds.
     */
    private Activity open(String name, int isDistribution, String... texts) {
        Activity screen = TestSupport.open("flylamp://goodsDetail?itemId=" + item(api.store(), name).itemId
                + "&isDistribution=" + isDistribution);
        TestSupport.waitForTexts(screen, texts);
        return screen;
    }

    private static void confirm(String message) {
        TestSupport.tap(TestSupport.dialog(message), "确定");
    }

    /** Taps 编辑 and the entry of the menu it opens. */
    private static void edit(Activity screen, String entry) {
        TestSupport.tap(screen.getWindow().getDecorView(), "编辑");
        // The 编辑 menu is a popup window; the latest popup the application has shown is the one
        // just opened.
        TestSupport.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), entry);
    }

    @Test
    public void theDetailShowsTheGoodsAndTakesItOffTheShelfAndOn() {
        Store store = api.store();
        Store.Item tea = item(store, "明前龙井茶 250g");
        // The picture is added under the store's lock, as the other edits to the store in these
        // tests are.
        synchronized (store) {
            Store.Content picture = new Store.Content();
            picture.type = "image";
            picture.image = store.putImage(Store.png(0x7CB342), "image/png");
            tea.content.add(picture);
        }
        // 下架 appearing means the tea starts on the shelf; 销量 3 is its seeded sales count.
        Activity screen = open(tea.name, 0, tea.name, "¥128.00", "销量 3", "图文详情", "下架", "推广");
        View root = screen.getWindow().getDecorView();
        RecyclerView list = screen.findViewById(R.id.listView);
        // The header with its one cover, the text and the picture.
        assertEquals(3, list.getAdapter().getItemCount());
        MyRatioPagerContainer covers = screen.findViewById(R.id.view_pager_container);
        // Exactly one cover page.
        assertEquals(1, covers.getViewPager().getAdapter().getCount());
        // Position 2 is the added picture, drawn as a WebImageView.
        assertTrue(TestSupport.shown(list, 2) instanceof WebImageView);

        // Each toggle asks for confirmation and then waits for the button label to flip before the
        // store is checked.
        TestSupport.tap(root, "下架");
        confirm("确认下架该商品?");
        TestSupport.waitForTexts(screen, "上架");
        assertFalse(tea.onShelf);
        TestSupport.tap(root, "上架");
        confirm("确认上架该商品?");
        TestSupport.waitForTexts(screen, "下架");
        assertTrue(tea.onShelf);

        FragmentManager fm = ((FragmentActivity) screen).getSupportFragmentManager();
        TestSupport.tap(root, "推广");
        // The share dialog is found by its tag in the activity's fragment manager.
        assertTrue(TestSupport.texts(fm.findFragmentByTag("DialogShareFragment").getView()).contains("推广"));
        DialogShareFragment.dismissDialog();
    }

    @Test
    public void editOpensTheFormOrTheGroupsOrDeletesAfterConfirming() {
        Store store = api.store();
        String teaId = item(store, "明前龙井茶 250g").itemId;
        Activity screen = open("明前龙井茶 250g", 0, "推广");
        edit(screen, "编辑商品");
        // nextStarted returns the next intent the screen started; the item form is reached with
        // the itemId in its URI.
        assertEquals("flylamp://itemCreate?itemId=" + teaId, TestSupport.nextStarted().getDataString());
        edit(screen, "修改分组");
        Intent groups = TestSupport.nextStarted();
        assertEquals("flylamp://goodsGroup", groups.getDataString());
        assertEquals(teaId, groups.getStringExtra("itemId"));
        // 完成 stores the item's groups: it was in 热卖 alone.
        GoodsGroupTest.addToGroup(groups, "新品");
        // 热卖 plus 新品 makes two groups.
        assertEquals(2, store.item(teaId).groupIds.size());

        edit(screen, "删除商品");
        confirm("确认删除该商品?");
        // Deleting finishes the screen, and the item is then gone from the store.
        TestSupport.waitFor(screen::isFinishing);
        assertNull(store.item(teaId));
    }

    @Test
    public void aDistributionGoodsShowsItsPolicyWhichThePickerChanges() {
        Store store = api.store();
        Store.Item puer = item(store, "云南普洱茶饼 357g");
        // Opened as a distribution good, its range is shown as ¥180.00~¥220.00 and its button as
        // 上架, so it starts off the shelf.
        Activity screen = open(puer.name, 1, "标准分销", "佣金10%", "分销价 ¥180.00~¥220.00", "上架");
        View root = screen.getWindow().getDecorView();
        // Tapping the policy name opens the same three-step picker used on the other screens.
        TestSupport.tap(root, "标准分销");
        TestSupport.dialog("确定");
        TestSupport.pick(1);
        TestSupport.waitForTexts(screen, "高佣分销", "佣金20%");
        // Picker index 1 corresponds to store.policies.get(1).
        assertEquals(store.policies.get(1).policyId, puer.policyId);

        TestSupport.tap(root, "上架");
        confirm("确认上架该商品?");
        TestSupport.waitForTexts(screen, "下架");
        assertTrue(puer.onShelf);
        // Its edit is the up-shelf screen.
        TestSupport.tap(root, "编辑");
        assertEquals("flylamp://upShelf?itemId=" + puer.itemId, TestSupport.nextStarted().getDataString());
    }

    @Test
    public void inAShopWhoseGoodsAllDistributeAnOwnGoodsTakesItsOnlyPolicy() {
        Store store = api.store();
        Store.Item tea = item(store, "明前龙井茶 250g");
        synchronized (store) {
            // The shop is given distributionItemRange "2", and every policy except 标准分销 is
            // removed, so picker index 0 can only be that one.
            store.shop(Store.SHOP_1_ID).distributionItemRange = "2";
            store.policies.removeIf(policy -> !"标准分销".equals(policy.name));
        }
        // Restored to 1 in the finally block whatever happens in the test.
        MyApplication.supportDistributionRange = 2;
        try {
            // Opened as an own good (isDistribution=0), it still shows a 未设置 policy row under this
            // setting.
            Activity screen = open(tea.name, 0, tea.name, "未设置");
            TestSupport.tap(screen.getWindow().getDecorView(), "未设置");
            TestSupport.dialog("确定");
            TestSupport.pick(0);
            TestSupport.waitForTexts(screen, "标准分销");
            // Index 0 is the only policy left.
            assertEquals(store.policies.get(0).policyId, tea.policyId);
        } finally {
            MyApplication.supportDistributionRange = 1;
        }
    }
}
