/*
 * Checks the page that ranks shop 1's pages by views, PV, in the 全部 scope. It reads the stored
 * ranking, adds visits to the shop home and switches to the 月 period to see the home page move to
 * the top.
 */
package com.renvatra.flyseller.statistics.browseRank;

import android.view.View;

import com.renvatra.flyseller.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import sellerapi.Store;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class StatisticsBrowseRankTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    @Test
    public void pagesRankByTheirStoredViews() {
        TestSupport.signInToShop1(api.store());
        // The wait ends once the top row, PV:5, shows.
        View root = TestSupport.openUntil("flylamp://statisticsBrowseRank?scope=0", "PV:5")
                .getWindow().getDecorView();
        List<String> texts = TestSupport.texts(root);
        // The texts after the rows end with the "页面浏览排行" title; the two PV:2 rows show in this
        // order.
        assertEquals(asList("1", "明前龙井茶 250g", "PV:5", "2", "手工陶瓷茶杯", "PV:3",
                "3", "纯棉毛巾三条装", "PV:2", "4", "店铺首页", "PV:2", "页面浏览排行"),
                texts.subList(texts.indexOf("1"), texts.size()));

        synchronized (api.store()) {
            // Visits with no item count as views of 店铺首页, raising it from 2 to 6.
            for (int i = 0; i < 4; i++) {
                Store.Visit visit = new Store.Visit();
                visit.shopId = Store.SHOP_1_ID;
                visit.visitorId = "new-visitor";
                visit.time = System.currentTimeMillis();
                api.store().visits.add(visit);
            }
        }
        // The 月 tab reloads from the store, which now holds the new visits.
        TestSupport.tap(root, "月");
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("PV:6"));
        texts = TestSupport.texts(root);
        assertEquals(asList("1", "店铺首页", "PV:6"), texts.subList(texts.indexOf("1"), texts.indexOf("1") + 3));
    }
}
