/*
 * Checks the flow statistics page for shop 1. The daily page shows visitors, page views, views per
 * visitor and top goods, and its seven-day bar chart reloads the tapped day. The monthly page
 * labels seven months. A periodType other than 1 or 2 is refused with a toast and an error text.
 */
package com.renvatra.flyseller.statistics.flow;

import android.view.View;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;
import com.renvatra.flyseller.statistics.base.StatisticsBaseAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import sellerapi.Store;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class StatisticsFlowDayTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    @Test
    public void todaysFlowShowsAndATappedBarLoadsItsDay() {
        TestSupport.signInToShop1(api.store());
        View root = TestSupport.openUntil("flylamp://statisticsFlowDay?scope=0&periodType=1", "Top流量商品榜")
                .getWindow().getDecorView();
        // 1.4 is 7 page views over 5 visitors.
        List<String> texts = TestSupport.texts(root);
        // Today in shop 1: five visitors, seven page views; the tea and the cups had two visitors each.
        assertTrue(texts.toString(), texts.containsAll(asList("每日流量统计", "5", "浏览人数", "7", "浏览次数",
                "1.4", "明前龙井茶 250g", "手工陶瓷茶杯", "纯棉毛巾三条装")));
        // A visit by a new visitor is added now, so reloading today gives 6 visitors and 8 views.
        synchronized (api.store()) {
            Store.Visit visit = new Store.Visit();
            visit.shopId = Store.SHOP_1_ID;
            visit.visitorId = "new-visitor";
            visit.time = System.currentTimeMillis();
            api.store().visits.add(visit);
        }
        View chart = root.findViewById(R.id.chart_bar2);
        // The last bar, today, sits at 6.5 / 7 of the chart width; tapping it reloads today from
        // the store.
        TestSupport.tapAt(chart, chart.getWidth() * 6.5f / 7, chart.getHeight() / 2f);
        TestSupport.waitFor(() -> TestSupport.texts(root).containsAll(asList("6", "8")));
        // The sixth bar is yesterday: one visitor and one view give 1.0.
        TestSupport.tapAt(chart, chart.getWidth() * 5.5f / 7, chart.getHeight() / 2f);
        // Yesterday: one visitor saw the cups.
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("1.0"));
    }

    @Test
    public void theMonthlyPageChartsTheLastSevenMonths() {
        TestSupport.signInToShop1(api.store());
        View root = TestSupport.openUntil("flylamp://statisticsFlowDay?scope=0&periodType=2", "浏览人数")
                .getWindow().getDecorView();
        assertTrue(TestSupport.texts(root).containsAll(asList("每月流量统计", "5")));
        // xValues is a static list on the base adapter: seven labels, the last being the current
        // month as M月.
        assertEquals(7, StatisticsBaseAdapter.xValues.size());
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("M月")),
                StatisticsBaseAdapter.xValues.get(6));
    }

    @Test
    public void aWrongPeriodIsRefused() {
        TestSupport.signInToShop1(api.store());
        // open is used here rather than openUntil, since the page never shows its normal content;
        // the test waits for the toast instead.
        View root = TestSupport.open("flylamp://statisticsFlowDay?scope=0&periodType=9")
                .getWindow().getDecorView();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("参数错误：periodType", ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.texts(root).contains("参数错误"));
    }
}
