/*
 * Tests of 商品管理's goods lists, together with helpers that the other goods-manage test classes
 * import statically. DistributionShop is a rule that sets the static distribution flags before
 * each test. open waits for the seeded counts, and page finds a state's pager fragment by its tag.
 * list reaches the RecyclerView inside that page. row binds a fresh holder for any position and
 * reads its texts, and item finds a store item by name. One test covers the tabs by state, type
 * (own or distribution) and group, and the search link. The other covers paging: a pull-up appends
 * the second page, and a pull-down reloads from the first.
 */
package com.renvatra.flyseller.goodsManage.home;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalrodex.common.widget.PtrRecyclerView;
import com.renvatra.flyseller.MyApplication;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import sellerapi.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The goods lists of 商品管理: by state, type and group, reloading and loading more. */
@RunWith(RobolectricTestRunner.class)
public class ShopGoodsManageTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api().signedIn();

    @Rule
    public final DistributionShop shop = new DistributionShop();

    /** Shop 1 sells some goods through distributors: the shop home leaves these for it. */
    public static class DistributionShop extends ExternalResource {
        @Override
        protected void before() {
            // Both flags are set to 1 before each test that uses this rule.
            MyApplication.isSupportDistribution = 1;
            MyApplication.supportDistributionRange = 1;
        }

        @Override
        protected void after() {
            MyApplication.isSupportDistribution = 0;
        }
    }

    /** 商品管理 of shop 1, once the own goods on sale have arrived. */
    public static Activity open(Store store) {
        // Opened through openLaidOut with the store, so the lists have real view sizes to lay out
        // in.
        Activity screen = TestSupport.openLaidOut(store, "flylamp://goodsManage");
        // Counts of the seeded shop: three on sale, none sold out, one off the shelf.
        TestSupport.waitForTexts(screen, "出售中(3)", "售罄(0)", "已下架(1)");
        TestSupport.settle();
        return screen;
    }

    /** The page of a state: 0 on sale, 1 sold out, 2 off shelf. */
    public static View page(Activity screen, int state) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so the
        // page of a state is found by its index.
        return ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_goodsmanage + ":" + state).getView();
    }

    public static RecyclerView list(Activity screen, int state) {
        // The RecyclerView sits inside the page's pull-to-refresh wrapper.
        return ((PtrRecyclerView) page(screen, state).findViewById(R.id.prv_main)).getRefreshContentView();
    }

    /** What row position of a list shows, wherever the list is scrolled. */
    @SuppressWarnings("unchecked")
    public static List<String> row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Creates and binds a new holder of the position's view type, so the texts come from the
        // adapter even when that row is not laid out; the holder is never attached to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return TestSupport.texts(holder.itemView);
    }

    /**
     * Linear search that returns the first item with the name, or null when there is none; tests
     * use the null to check deletions.
     */
    public static Store.Item item(Store store, String name) {
        for (Store.Item item : store.items) {
            if (item.name.equals(name)) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void theTabsListTheGoodsByStateTypeAndGroup() {
        Activity screen = open(api.store());
        View root = screen.getWindow().getDecorView();
        // The screen's own top bar alone: the base frame's bar (after the content) is hidden.
        ViewGroup base = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(View.GONE, base.getChildAt(1).getVisibility());
        // Newest first, with their prices, stock and sales counted from the paid orders.
        assertEquals(Arrays.asList("纯棉毛巾三条装", "售价:", "29.90", "库存:200", "销量:5"), row(list(screen, 0), 0));
        assertEquals(Arrays.asList("手工陶瓷茶杯", "售价:", "39.00", "库存:120", "销量:7"), row(list(screen, 0), 1));
        assertEquals(Arrays.asList("明前龙井茶 250g", "售价:", "128.00", "库存:50", "销量:3"), row(list(screen, 0), 2));
        assertEquals(Arrays.asList("玻璃公道杯", "售价:", "26.00", "库存:40", "销量:0"), row(list(screen, 2), 0));

        TestSupport.tap(root, "全部商品");
        // The group picker lists 全部商品 first, then the shop's groups.
        assertEquals(Arrays.asList("全部商品", "新品", "热卖"), TestSupport.texts(screen.findViewById(R.id.prv_item)));
        TestSupport.tap(screen.findViewById(R.id.prv_item), "热卖");
        // Choosing 热卖 recounts the tabs for that group alone: one on sale, none off the shelf.
        TestSupport.waitForTexts(screen, "出售中(1)", "已下架(0)");
        TestSupport.waitFor(() -> list(screen, 0).getAdapter().getItemCount() == 1);
        assertEquals("明前龙井茶 250g", row(list(screen, 0), 0).get(0));
        // The category panel closes once a group is chosen.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_category).getVisibility());

        // The distribution goods: all groups again, with the market price (the top of the range).
        TestSupport.tap(root, "分销");
        TestSupport.waitForTexts(screen, "全部商品", "出售中(0)", "已下架(1)");
        TestSupport.waitFor(() -> list(screen, 2).getAdapter().getItemCount() == 1
                && row(list(screen, 2), 0).contains("云南普洱茶饼 357g"));
        // The row shows 自营价格 followed by two prices, 198.00 and 220.00.
        assertEquals(Arrays.asList("云南普洱茶饼 357g", "自营价格:", "198.00", "220.00", "库存:30", "销量:0"),
                row(list(screen, 2), 0));
        screen.findViewById(R.id.iv_search).performClick();
        // Search from the distribution tab carries isDistribution=1.
        assertEquals("flylamp://goodsSearch?isDistribution=1", TestSupport.nextStarted().getDataString());
    }

    @Test
    public void pullingDownReloadsAndTheEndLoadsTheNextPage() {
        Store store = api.store();
        synchronized (store) {
            // Adds nine on-shelf goods with createdAt values 1 to 9; with the three seeded goods
            // that makes 出售中(12).
            for (int i = 1; i <= 9; i++) {
                Store.Item item = new Store.Item();
                item.itemId = store.newId();
                item.shopId = Store.SHOP_1_ID;
                item.name = "新品" + i;
                item.stock = 1;
                item.onShelf = true;
                item.createdAt = i;
                store.items.add(item);
            }
        }
        Activity screen = TestSupport.openLaidOut(store, "flylamp://goodsManage");
        TestSupport.waitForTexts(screen, "出售中(12)");
        // The first page holds 10 rows.
        TestSupport.waitFor(() -> list(screen, 0).getAdapter().getItemCount() == 10);

        TestSupport.pullUp((PtrRecyclerView) page(screen, 0).findViewById(R.id.prv_main));
        // Waiting for at least 12 rather than exactly 12 lets the next check fail if a page is
        // appended more than once.
        TestSupport.waitFor(() -> list(screen, 0).getAdapter().getItemCount() >= 12);
        // Each of the last page's goods once.
        assertEquals(12, list(screen, 0).getAdapter().getItemCount());

        synchronized (store) {
            // Renamed in the store only, so the new name can appear only through a reload.
            item(store, "纯棉毛巾三条装").name = "纯棉浴巾";
        }
        list(screen, 0).scrollToPosition(0);
        // A pull-down acts at the top of the list, so the test waits until the list can no longer
        // scroll up.
        TestSupport.waitFor(() -> !list(screen, 0).canScrollVertically(-1));
        TestSupport.pullDown(page(screen, 0).findViewById(R.id.prv_main));
        TestSupport.waitFor(() -> row(list(screen, 0), 0).contains("纯棉浴巾"));
        // The reload starts again from the first page, so the list goes back to 10 rows.
        assertEquals(10, list(screen, 0).getAdapter().getItemCount());
    }
}
