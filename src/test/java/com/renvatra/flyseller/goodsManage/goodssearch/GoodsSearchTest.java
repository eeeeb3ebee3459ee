/*
 * Tests of the goods search screen, opened by its route with isDistribution set to 0 or 1. The
 * search helper types a keyword and then sends the keyboard's search action. The found helper
 * reads the first text of every adapter position through ShopGoodsManageTest.row, which gives
 * headings and goods names in list order. Own goods are grouped under a state heading (出售中, 售罄,
 * 已下架); a heading appears only when its state has matches. Distribution goods are searched on
 * their own, and their rows show 自营价格 with two prices. An empty keyword is refused with a toast.
 */
package com.renvatra.flyseller.goodsManage.goodssearch;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jalrodex.common.widget.PtrRecyclerView;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sellerapi.Store;

import static com.renvatra.flyseller.goodsManage.home.ShopGoodsManageTest.item;
import static com.renvatra.flyseller.goodsManage.home.ShopGoodsManageTest.row;
import static org.junit.Assert.assertEquals;

/** Searching the goods by name: the goods found of each state that has some, under its heading. */
@RunWith(RobolectricTestRunner.class)
public class GoodsSearchTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    /** Types the keyword and presses the keyboard's search key. */
    private static void search(Activity screen, String keyword) {
        // Typing alone is not what the test relies on; the search is started by the editor action
        // sent next.
        TestSupport.type(screen, R.id.et_search, keyword);
        ((EditText) screen.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static RecyclerView list(Activity screen) {
        // The RecyclerView sits inside the pull-to-refresh wrapper and is reached through
        // getRefreshContentView.
        return ((PtrRecyclerView) screen.findViewById(R.id.prv_goodssearch)).getRefreshContentView();
    }

    /** The heading and the names of the goods found, as the rows show them. */
    private static List<String> found(Activity screen) {
        List<String> rows = new ArrayList<>();
        // Counts adapter positions rather than child views, so rows scrolled out of view are read
        // too.
        for (int i = 0; i < list(screen).getAdapter().getItemCount(); i++) {
            // Element 0 of a row is the heading text or the goods name.
            rows.add(row(list(screen), i).get(0));
        }
        return rows;
    }

    @Test
    public void theGoodsOfEachStateWithMatchesShowUnderItsHeading() {
        synchronized (api.store()) {
            // Stock 0 makes the cup sold out, so it is listed under 售罄.
            item(api.store(), "手工陶瓷茶杯").stock = 0;
        }
        Activity screen = TestSupport.open("flylamp://goodsSearch?isDistribution=0");
        search(screen, "茶");
        // The results arrive asynchronously; until then the list is empty.
        TestSupport.waitFor(() -> list(screen).getAdapter().getItemCount() > 0);
        // The sold-out cup matches too and shows under its own heading.
        assertEquals(Arrays.asList("出售中", "明前龙井茶 250g", "售罄", "手工陶瓷茶杯"), found(screen));
        // Row 0 is the 出售中 heading, so the tea is at row 1.
        assertEquals(Arrays.asList("明前龙井茶 250g", "售价:", "128.00", "库存:50", "销量:3"), row(list(screen), 1));

        search(screen, "杯");
        // Waits until the new results have replaced those for "茶".
        TestSupport.waitFor(() -> found(screen).contains("玻璃公道杯"));
        // No on-sale good matches "杯", so no 出售中 heading is shown.
        assertEquals(Arrays.asList("售罄", "手工陶瓷茶杯", "已下架", "玻璃公道杯"), found(screen));

        search(screen, "咖啡");
        // A keyword with no matches empties the list.
        TestSupport.waitFor(() -> list(screen).getAdapter().getItemCount() == 0);

        search(screen, "");
        assertEquals("请填写关键字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void distributionGoodsAreSearchedApartWithTheirMarketPrice() {
        Activity screen = TestSupport.open("flylamp://goodsSearch?isDistribution=1");
        search(screen, "茶");
        TestSupport.waitFor(() -> list(screen).getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("已下架", "云南普洱茶饼 357g"), found(screen));
        // The row shows 自营价格 followed by two prices, 198.00 and 220.00.
        assertEquals(Arrays.asList("云南普洱茶饼 357g", "自营价格:", "198.00", "220.00", "库存:30", "销量:0"),
                row(list(screen), 1));
        // The detail screen is opened with isDistribution=1, carried over from the search.
        TestSupport.tap(screen.getWindow().getDecorView(), "云南普洱茶饼 357g");
        assertEquals("flylamp://goodsDetail?itemId=" + item(api.store(), "云南普洱茶饼 357g").itemId + "&isDistribution=1",
                TestSupport.nextStarted().getDataString());
    }
}
