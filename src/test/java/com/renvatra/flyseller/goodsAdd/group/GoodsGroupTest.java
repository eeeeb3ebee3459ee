/*
 * Tests the goods group screen, reached from the goods form or by its own link. It covers ticking
 * groups for a new item, storing an edited item's groups, keeping a tick across a search, and
 * adding and deleting groups. row searches the rows the list currently has attached, and the tests
 * poll it with waitFor until a load or removal has landed. For a new item the test checks only
 * that the form marks its groups as edited. For an existing item, 完成 is answered with 已修改 and the
 * tea's groupIds change in the store.
 */
package com.renvatra.flyseller.goodsAdd.group;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GoodsGroupTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    /** The group list's row that shows name, or null. */
    private static View row(Activity groups, String name) {
        // Only rows currently attached to the RecyclerView are children, so a row scrolled out of
        // view would not be found.
        ViewGroup list = ((com.jalrodex.common.widget.ptr.PtrSlidRecyclerView) groups.findViewById(R.id.rv_list))
                .getSwipeMenuRecyclerView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        // Returning null lets callers wait for a row to appear or to disappear.
        return null;
    }

    /** Opens the groups screen that intent starts for an item, adds it to group name and taps 完成. */
    public static void addToGroup(Intent intent, String name) {
        Activity groups = TestSupport.launch(intent);
        // Rows arrive asynchronously, so the row is polled for before the tap. The tap looks the
        // row up again because the first lookup happened inside the lambda.
        TestSupport.waitFor(() -> row(groups, name) != null);
        TestSupport.tap(row(groups, name), name);
        TestSupport.tap(GoodsForm.root(groups), "完成");
        TestSupport.waitFor(() -> ShadowToast.showedToast("已修改"));
        assertTrue(groups.isFinishing());
    }

    private static Activity openGroups(Activity form) {
        // Waiting for 热卖 makes sure the list has loaded before the tests read its rows.
        Activity groups = GoodsForm.follow(form, "分组");
        TestSupport.waitFor(() -> row(groups, "热卖") != null);
        return groups;
    }

    private Store.Group group(String name) {
        for (Store.Group group : api.store().groups) {
            // The match needs shop 1 as well as the name.
            if (group.shopId.equals(Store.SHOP_1_ID) && group.name.equals(name)) {
                return group;
            }
        }
        return null;
    }

    @Test
    public void theChosenGroupsComeBackToANewItemsForm() {
        Activity form = GoodsForm.open(api.store(), "flylamp://itemCreate");
        Activity groups = openGroups(form);
        // subList(0, 2) compares only the name and count lines and ignores any later texts in the
        // row.
        assertEquals(Arrays.asList("新品", "共0件商品"), TestSupport.texts(row(groups, "新品")).subList(0, 2));
        assertEquals(Arrays.asList("热卖", "共1件商品"), TestSupport.texts(row(groups, "热卖")).subList(0, 2));
        TestSupport.tap(row(groups, "新品"), "新品");
        // The tick is the iv_check view's selected state, checked at once without waiting.
        assertTrue(row(groups, "新品").findViewById(R.id.iv_check).isSelected());
        TestSupport.tap(GoodsForm.root(groups), "完成");
        assertTrue(groups.isFinishing());
        assertTrue(TestSupport.texts(GoodsForm.root(form)).contains("已编辑"));
    }

    @Test
    public void anEditedItemsGroupsAreStoredAtOnce() {
        Store.Item tea = GoodsForm.tea(api.store());
        Activity form = GoodsForm.editTea(api.store());
        Activity groups = openGroups(form);
        // The server marks the groups the item is in.
        assertTrue(row(groups, "热卖").findViewById(R.id.iv_check).isSelected());
        assertFalse(row(groups, "新品").findViewById(R.id.iv_check).isSelected());
        // Ticking 新品 and unticking 热卖 should leave only 新品, which the store holds once 已修改
        // appears.
        TestSupport.tap(row(groups, "新品"), "新品");
        TestSupport.tap(row(groups, "热卖"), "热卖");
        TestSupport.tap(GoodsForm.root(groups), "完成");
        TestSupport.waitFor(() -> ShadowToast.showedToast("已修改"));
        assertTrue(groups.isFinishing());
        assertEquals(Arrays.asList(group("新品").groupId), tea.groupIds);
        // Publishing the form afterwards keeps them.
        GoodsForm.publish(form, "已发布");
        assertEquals(Arrays.asList(group("新品").groupId), tea.groupIds);
    }

    @Test
    public void aGroupTickedBeforeASearchStaysTicked() {
        Store.Item tea = GoodsForm.tea(api.store());
        Activity groups = openGroups(GoodsForm.editTea(api.store()));
        TestSupport.tap(row(groups, "新品"), "新品");
        TestSupport.tap(GoodsForm.root(groups), "搜索分组");
        EditText search = (EditText) groups.findViewById(R.id.et_search);
        // The search hides 热卖 from the list, but its tick is kept: after 完成 both groups are
        // stored, 热卖 first.
        search.setText("新");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor(() -> row(groups, "热卖") == null);
        TestSupport.tap(GoodsForm.root(groups), "完成");
        TestSupport.waitFor(() -> ShadowToast.showedToast("已修改"));
        assertEquals(Arrays.asList(group("热卖").groupId, group("新品").groupId), tea.groupIds);
    }

    @Test
    public void aGroupIsAddedAndAnotherDeleted() {
        Activity groups = GoodsForm.open(api.store(), "flylamp://goodsGroup");
        TestSupport.waitFor(() -> row(groups, "热卖") != null);
        Activity add = GoodsForm.follow(groups, "添加");
        EditText name = (EditText) add.findViewById(R.id.et_name);
        // An empty name is refused at once with a toast; the test reads it without waiting.
        TestSupport.tap(GoodsForm.root(add), "保存");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // A name the shop already has is refused, and the add screen stays open.
        name.setText("新品");
        TestSupport.tap(GoodsForm.root(add), "保存");
        TestSupport.waitFor(() -> ShadowToast.showedToast("分组已存在"));
        assertFalse(add.isFinishing());
        name.setText("礼盒");
        TestSupport.tap(GoodsForm.root(add), "保存");
        // The new group appears on the groups screen once the add screen closes, and the store
        // appends it last.
        TestSupport.waitFor(() -> row(groups, "礼盒") != null);
        assertTrue(add.isFinishing());
        assertEquals("礼盒", api.store().groups.get(api.store().groups.size() - 1).name);

        Store.Item tea = GoodsForm.tea(api.store());
        // Deleting 热卖 also removes it from the tea's groupIds, which held only that group, so the
        // list ends empty.
        TestSupport.tap(row(groups, "热卖"), "删除");
        TestSupport.tap(TestSupport.dialog("确认删除?"), "确认");
        TestSupport.waitFor(() -> row(groups, "热卖") == null);
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        assertNull(group("热卖"));
        assertTrue(tea.groupIds.isEmpty());
    }
}
