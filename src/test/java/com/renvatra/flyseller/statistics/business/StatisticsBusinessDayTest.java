/*
 * Checks the trade statistics page for shop 1. The daily page shows today's buyer counts, amounts
 * and rates, plus a top goods list. Tapping a bar of its seven-day chart loads that day. The
 * monthly page is checked against a store left with only today's orders.
 */
package com.renvatra.flyseller.statistics.business;

import android.view.View;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import sellerapi.Store;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class StatisticsBusinessDayTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    @Test
    public void todaysTradeShowsAndATappedBarLoadsItsDay() {
        TestSupport.signInToShop1(api.store());
        // The page has loaded once its top goods title shows.
        View root = TestSupport.openUntil("flylamp://statisticsBusinessDay?scope=0&periodType=1", "Top交易商品榜")
                .getWindow().getDecorView();
        List<String> texts = TestSupport.texts(root);
        // Today in shop 1: four buyers ordered 590.70 in four orders, three paid 334.70; five visitors.
        assertTrue(texts.toString(), texts.containsAll(asList("每日交易统计", "4", "下单人数", "3", "付款人数",
                "590.70", "334.70", "60.00%", "75.00%", "80.00%")));
        // Top goods by amount paid: the tea (1 piece, 128.00), the cups (3, 117.00), the towels
        // (3, 89.70).
        int tea = texts.indexOf("明前龙井茶 250g");
        int cups = texts.indexOf("手工陶瓷茶杯");
        assertTrue(texts.toString(), tea > 0 && cups > tea && texts.indexOf("纯棉毛巾三条装") > cups);
        assertTrue(texts.containsAll(asList("128.00", "117.00", "89.70", "付款件数")));

        View chart = root.findViewById(R.id.chart_bar2);
        // 5.5 / 7 of the width is the middle of the sixth of seven bars, yesterday; the last bar,
        // today, sits at 6.5 / 7.
        TestSupport.tapAt(chart, chart.getWidth() * 5.5f / 7, chart.getHeight() / 2f);
        // Yesterday: one order of four cups, paid 156.00.
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("156.00"));
        // Yesterday's one order was paid, so its rate is 100.00%.
        assertTrue(TestSupport.texts(root).contains("100.00%"));
    }

    @Test
    public void theMonthlyPageCountsTheAskedScope() {
        synchronized (api.store()) {
            // Only today's orders are kept, so the month shows the same 590.70 ordered and 334.70
            // paid as today.
            api.store().orders.removeIf(order -> order.createdAt < Store.startOfToday());
        }
        TestSupport.signInToShop1(api.store());
        View root = TestSupport.openUntil("flylamp://statisticsBusinessDay?scope=0&periodType=2", "付款金额（元）")
                .getWindow().getDecorView();
        List<String> texts = TestSupport.texts(root);
        assertTrue(texts.toString(), texts.containsAll(asList("每月交易统计", "590.70", "334.70")));
    }
}
