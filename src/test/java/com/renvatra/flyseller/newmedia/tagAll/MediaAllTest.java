/*
 * Tests the all-tags screen: a head row and then three categories per page, with a tap on a tag
 * adding it to or removing it from the seller's tags. The 新媒体 tab is opened first through
 * NewMediaTest, so its tag bar can be watched while the mediaAll activity lies over it. mine
 * checks the store directly under its lock: it maps a tag name to its id and looks the id up in
 * the seller's mediaTagIds.
 */
package com.renvatra.flyseller.newmedia.tagAll;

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

import java.util.Arrays;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MediaAllTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    private boolean mine(String name) {
        synchronized (api.store()) {
            for (Store.MediaTag tag : api.store().mediaTags) {
                if (tag.name.equals(name)) {
                    return api.store().userByPhone(Store.SELLER_PHONE).mediaTagIds.contains(tag.tagId);
                }
            }
            // An unknown name fails the test rather than returning false, so a mistyped name
            // cannot pass as "not mine".
            throw new AssertionError("no tag " + name);
        }
    }

    @Test
    public void allTagsComePageByPageAndATapAddsOrDeletesOneOfTheTabsTags() {
        View tab = NewMediaTest.openTab(api.store());
        TestSupport.tap(tab, "营销");
        // 营销 is selected first so that the later deletion removes the tab's chosen tag.
        TestSupport.waitFor(() -> NewMediaTest.tags(tab).equals("推荐 电商 [营销]"));

        Activity all = TestSupport.open("flylamp://mediaAll");
        View root = all.getWindow().getDecorView();
        PtrRecyclerView ptr = (PtrRecyclerView) all.findViewById(R.id.rv_list);
        RecyclerView list = ptr.getRefreshContentView();
        // The head row, then three categories to a page.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(TestSupport.texts(root).containsAll(Arrays.asList("全部标签", "行业", "零售", "运营", "生活")));
        TestSupport.pullUp(ptr);
        // The second page adds one more category: 4 rows become 5.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 5);

        // Adding keeps the tab's chosen tag; deleting the chosen one takes the tab back to the first.
        TestSupport.tap(root, "零售");
        TestSupport.waitFor(() -> NewMediaTest.tags(tab).equals("推荐 电商 [营销] 零售"));
        assertTrue(mine("零售"));
        TestSupport.tap(root, "营销");
        TestSupport.waitFor(() -> NewMediaTest.tags(tab).equals("[推荐] 电商 零售"));
        assertEquals(false, mine("营销"));
    }
}
