/*
 * Tests the tag editor that the mediaEdit deep link opens over the 新媒体 tab, with the tab's chosen
 * tag id as a parameter. openEditor keeps the tab in a field so each test can check the tag bar
 * after changes made in the editor. row finds a laid-out row by its text so taps land in the right
 * section. tagId and mine read the store fixture to confirm that each tap reached the server, not
 * only the screen.
 */
package com.renvatra.flyseller.newmedia.tagEdit;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrodex.common.widget.PtrRecyclerView;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;
import com.renvatra.flyseller.newmedia.home.NewMediaTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MediaEditTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    private View tab;

    private String tagId(String name) {
        for (Store.MediaTag tag : api.store().mediaTags) {
            if (tag.name.equals(name)) {
                return tag.tagId;
            }
        }
        // An unknown name fails the test rather than yielding an id that matches nothing.
        throw new AssertionError("no tag " + name);
    }

    private List<String> mine() {
        synchronized (api.store()) {
            // Returns the seller's mediaTagIds as the store holds them, so asserts see the adds
            // and deletes the server made.
            return api.store().userByPhone(Store.SELLER_PHONE).mediaTagIds;
        }
    }

    /** The tab, then the tag editor over it, as the tab's link opens it with its chosen tag. */
    private RecyclerView openEditor(String chosen) {
        tab = NewMediaTest.openTab(api.store());
        Activity edit = TestSupport.open("flylamp://mediaEdit?tagId=" + chosen);
        RecyclerView list = ((PtrRecyclerView) edit.findViewById(R.id.rv_list)).getRefreshContentView();
        // Waits until the editor's first load has produced rows before any taps.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The editor's row that shows text. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only the list's current child views are searched, so the wanted row has to be laid
            // out.
            if (TestSupport.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    @Test
    public void myTagsAndTheHotOnesShowAndTapsAddOrDeleteMine() {
        RecyclerView list = openEditor(tagId("电商"));
        // Mine first, then the hot categories (tags that have articles), then the link to all tags.
        assertEquals(Arrays.asList("我的标签", "点击进入标签", "编辑", "推荐", "电商", "营销"), TestSupport.texts(list.getChildAt(0)));
        assertTrue(TestSupport.texts(list).containsAll(Arrays.asList("行业", "零售", "运营", "商品", "茶叶")));
        assertFalse(TestSupport.texts(list).contains("生活"));

        TestSupport.tap(row(list, "行业"), "零售");
        TestSupport.waitFor(() -> TestSupport.texts(list.getChildAt(0)).contains("零售"));
        assertTrue(mine().contains(tagId("零售")));
        TestSupport.waitFor(() -> NewMediaTest.tags(tab).equals("[推荐] 电商 营销 零售"));

        // In edit mode the row shows the drag hint, and tapping a tag asks for confirmation before
        // deleting it.
        TestSupport.tap(list.getChildAt(0), "编辑");
        assertTrue(TestSupport.texts(list.getChildAt(0)).contains("拖拽可以排序"));
        TestSupport.tap(list.getChildAt(0), "营销");
        View dialog = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        assertTrue(TestSupport.texts(dialog).contains("确认删除标签？"));
        TestSupport.tap(dialog, "确认");
        TestSupport.waitFor(() -> !TestSupport.texts(list.getChildAt(0)).contains("营销"));
        assertFalse(mine().contains(tagId("营销")));
        TestSupport.waitFor(() -> NewMediaTest.tags(tab).equals("[推荐] 电商 零售"));
    }

    @Test
    public void aHotTagThatIsMineAlreadyIsNotAddedAgain() {
        RecyclerView list = openEditor(tagId("电商"));
        TestSupport.tap(row(list, "行业"), "电商");
        assertEquals("已添加", ShadowToast.getTextOfLatestToast());
        // The toast answers the duplicate and the seller still has exactly the three starting
        // tags.
        assertEquals(3, mine().size());
    }

    @Test
    public void aTagOfMineChoosesTheTabsTagAndInEditModeTheFirstIsChosenNotDeleted() {
        RecyclerView list = openEditor(Store.MEDIA_TAG_RECOMMEND_ID);
        TestSupport.tap(list.getChildAt(0), "营销");
        TestSupport.waitFor(() -> NewMediaTest.tags(tab).equals("推荐 电商 [营销]"));

        TestSupport.tap(list.getChildAt(0), "编辑");
        // In edit mode the first tag (推荐) opens no dialog; the tap selects it on the tab instead.
        TestSupport.tap(list.getChildAt(0), "推荐");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        TestSupport.waitFor(() -> NewMediaTest.tags(tab).equals("[推荐] 电商 营销"));
    }
}
