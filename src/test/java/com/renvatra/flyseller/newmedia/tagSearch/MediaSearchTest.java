/*
 * Tests tag search on the mediaSearch screen: typing a keyword and pressing the search key lists
 * matching tags grouped under their category, each with an add button. open signs the seller in
 * and keeps the activity and its inner list in fields, so it must run before searchFor. The store
 * is checked afterwards to see that the added tag reached the seller's list.
 */
package com.renvatra.flyseller.newmedia.tagSearch;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jalrodex.common.widget.PtrRecyclerView;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;
import com.renvatra.flyseller.util.UserConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MediaSearchTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    private Activity search;
    private RecyclerView list;

    private void open() {
        Store.User seller = api.store().userByPhone(Store.SELLER_PHONE);
        UserConfig.setUserInfo(seller.userId, api.store().newSign(seller));
        search = TestSupport.open("flylamp://mediaSearch");
        list = ((PtrRecyclerView) search.findViewById(R.id.rv_list)).getRefreshContentView();
    }

    /** Types the keyword and presses the keyboard's search key. */
    private void searchFor(String keyword) {
        EditText field = (EditText) search.findViewById(R.id.et_search);
        field.setText(keyword);
        // onEditorAction with IME_ACTION_SEARCH stands for pressing the keyboard's search key,
        // which starts the search.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void matchingTagsAreListedByCategoryAndOneIsAdded() {
        open();
        searchFor("家");
        // 2 items: the category 生活 and its one matching tag 家居, whose row shows the add button.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("生活", "家居", "添加"), TestSupport.texts(list));

        TestSupport.tap(list, "添加");
        // After a successful add, the row's button text changes to 已添加.
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("已添加"));
        synchronized (api.store()) {
            // The seller starts with three tags, so the added one is the fourth, at index 3.
            String added = api.store().userByPhone(Store.SELLER_PHONE).mediaTagIds.get(3);
            assertEquals("家居", api.store().mediaTag(added).name);
        }
    }

    @Test
    public void aSearchThatMatchesNothingListsNone() {
        open();
        searchFor("家");
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // A second search replaces the first results; nothing matches it, so the list drops from 2
        // items to 0.
        searchFor("没有这个");
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(TestSupport.texts(list).isEmpty());
    }
}
