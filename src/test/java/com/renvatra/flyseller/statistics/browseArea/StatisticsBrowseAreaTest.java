/*
 * Checks the page that ranks provinces by page views for shop 1 in the 全部 scope. It reads the
 * stored ranking, adds visits from a new province and switches to the 季 period to see that
 * province counted and ranked first.
 */
package com.renvatra.flyseller.statistics.browseArea;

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

/**
 * A 1200dp tall screen gives the list room to lay out every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class StatisticsBrowseAreaTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    /** The shown rows: rank, province, page views, visitors. */
    private static List<String> rows(View root) {
        List<String> texts = TestSupport.texts(root);
        // Rows run from the first rank "1" up to the "访问地域" label, which comes after them in the
        // texts.
        return texts.subList(texts.indexOf("1"), texts.indexOf("访问地域"));
    }

    @Test
    public void provincesRankByTheirStoredViews() {
        TestSupport.signInToShop1(api.store());
        View root = TestSupport.openUntil("flylamp://statisticsBrowseArea?scope=0", "广东")
                .getWindow().getDecorView();
        // Four texts per row: rank, province, page views, visitors.
        assertEquals(asList("1", "浙江", "4", "4", "2", "上海", "3", "3",
                "3", "江苏", "3", "3", "4", "广东", "2", "2"), rows(root));

        synchronized (api.store()) {
            // Five visits by three visitors: 四川 gets 5 views and 3 visitors, more than 浙江's 4.
            for (String visitor : asList("a", "b", "b", "b", "c")) {
                Store.Visit visit = new Store.Visit();
                visit.shopId = Store.SHOP_1_ID;
                visit.visitorId = visitor;
                visit.location = "四川";
                visit.time = System.currentTimeMillis();
                api.store().visits.add(visit);
            }
        }
        // The 季 tab reloads from the store, which now holds the new visits.
        TestSupport.tap(root, "季");
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("四川"));
        assertEquals(asList("1", "四川", "5", "3"), rows(root).subList(0, 4));
    }
}
