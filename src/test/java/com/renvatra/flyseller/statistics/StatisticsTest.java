/*
 * Checks the statistics screen. It holds three parts as fragments tagged ONE (revenue), TWO (flow)
 * and THREE (trade), chosen from a popup menu on the title. It also has period tabs such as 周 and
 * 月, and, when the application's distribution flag is 1, the scope tabs 全部, 分销 and 自营. Figures
 * come from the API store's orders and visits for shop 1. A few tests add orders or visits and
 * then switch tabs to see them counted. Other tests open and destroy a second statistics screen to
 * check that the first keeps its own periods, scopes and axis labels.
 */
package com.renvatra.flyseller.statistics;

import android.support.v4.app.Fragment;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.renvatra.flyseller.MyApplication;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.TestSupport;
import com.renvatra.flyseller.statistics.business.StatisticsBusinessFragment;
import com.renvatra.flyseller.statistics.revenue.StatisticsRevenueFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;

import sellerapi.Store;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /**
     * The rule is not signed in; open signs in to shop 1, so each test can set the distribution
     * flag before the screen starts.
     */
    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    /**
     * Set by open; part reads its fragments, so it works only after open.
     */
    private StatisticsActivity screen;

    /** The statistics screen of shop 1 once its revenue part has loaded. */
    private View open(int supportDistribution) {
        TestSupport.signInToShop1(api.store());
        // A static application flag read when the screen is built, so it must be set before
        // opening: 1 shows the scope tabs, 0 hides them.
        MyApplication.isSupportDistribution = supportDistribution;
        screen = (StatisticsActivity) TestSupport.openUntil("flylamp://statistics", "总收入（元）");
        return screen.getWindow().getDecorView();
    }

    /**
     * Fragment tags: ONE is revenue, TWO flow, THREE trade, as the casts in the tests show.
     */
    private Fragment part(String tag) {
        return screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Picks a part in the title's content menu and waits until one of its labels shows. */
    public static void show(View root, String shown, String part, String label) {
        TestSupport.tap(root, shown);
        // The menu is the application's latest popup window, read right after the tap on the
        // current part's name.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TestSupport.tap(menu, part);
        TestSupport.waitFor(() -> TestSupport.texts(root).contains(label));
    }

    @Test
    public void eachPartShowsTheStoredFiguresAndOpensItsScreens() {
        View root = open(1);
        // Shop 1 in the last 7 days: 806.50 paid, 334.70 of it today, 115.21 a day.
        assertTrue(TestSupport.texts(root).containsAll(
                asList("806.50", "334.70", "115.21", "营收明细", "经营周报")));
        // xValues holds one label per day of the week period, oldest first, so the seventh is
        // today as MM-dd.
        List<String> labels = ((StatisticsRevenueFragment) part("ONE")).xValues;
        assertEquals(7, labels.size());
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("MM-dd")), labels.get(6));
        LineChart revenueChart = (LineChart) root.findViewById(R.id.chart_line);
        // Seven points indexed 0 to 6 give an x maximum of 6.
        assertEquals(6f, revenueChart.getData().getXMax(), 0f);

        show(root, "营收", "流量", "访客数");
        // Five visitors with twelve page views.
        assertTrue(TestSupport.texts(root).containsAll(asList("5", "访客数", "12", "浏览量")));
        TestSupport.tap(root, "每日流量统计");
        // The link carries the current scope, 0 for 全部, and periodType 1 for the daily flow page;
        // the trade link below uses 2 for the monthly one.
        assertEquals("flylamp://statisticsFlowDay?scope=0&periodType=1",
                TestSupport.nextStarted().getData().toString());

        show(root, "流量", "交易", "付款笔数");
        // Eight orders, seven paid, four shipped; four of the five visitors paid, 201.62 each.
        assertTrue(TestSupport.texts(root).containsAll(asList("8", "7", "4", "80.00%", "201.62")));
        TestSupport.tap(root, "每月交易统计");
        assertEquals("flylamp://statisticsBusinessDay?scope=0&periodType=2",
                TestSupport.nextStarted().getData().toString());
    }

    @Test
    public void aPeriodTabCountsTheOrdersStoredByThen() {
        View root = open(1);
        // The store is locked while the order is added, as every store change in these tests is.
        synchronized (api.store()) {
            Store.Order order = new Store.Order();
            order.shopId = Store.SHOP_1_ID;
            order.customerId = "new-customer";
            // Amounts are in cents: 10000 adds 100.00, so the month total becomes 806.50 + 100.00
            // = 906.50.
            order.amount = 10000;
            // Stamped now, so the order falls inside the month period the next tap loads.
            order.createdAt = order.paidAt = System.currentTimeMillis();
            api.store().orders.add(order);
        }
        TestSupport.tap(root, "月");
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("906.50"));
        // The month period has 30 daily labels.
        assertEquals(30, ((StatisticsRevenueFragment) part("ONE")).xValues.size());
    }

    @Test
    public void scopeTabsCountDistributedOrOwnSalesAlone() {
        View root = open(1);
        // 分销 counts 128.00 and 自营 678.50, which together make the 806.50 shown under 全部.
        TestSupport.tap(root, "分销");
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("128.00"));
        TestSupport.tap(root, "全部");
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("806.50"));
        TestSupport.tap(root, "自营");
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("678.50"));
        // Back on a part shown before, the default scope is both loaded and highlighted.
        show(root, "营收", "交易", "付款笔数");
        // 分销 is picked while trade shows; after going back to revenue, the figures are 全部's 806.50
        // and tv_all is the selected tab.
        TestSupport.tap(root, "分销");
        show(root, "交易", "营收", "806.50");
        assertTrue(root.findViewById(R.id.tv_all).isSelected());
    }

    @Test
    public void withoutDistributionTheTitleShowsAndOwnSalesCount() {
        View root = open(0);
        List<String> texts = TestSupport.texts(root);
        // The list of texts is the failure message. Without distribution, the title 数据统计 shows and
        // only own sales, 678.50, are counted.
        assertTrue(texts.toString(), texts.containsAll(asList("数据统计", "678.50")));
        assertFalse(texts.contains("分销"));
    }

    @Test
    public void aFlowFigureTappedShowsItsLineAloneUntilTappedAgain() {
        View root = open(1);
        show(root, "营收", "流量", "访客数");
        View flow = screen.getSupportFragmentManager().findFragmentByTag("TWO").getView();
        LineChart chart = (LineChart) flow.findViewById(R.id.chart_line);
        // The flow chart starts with two lines, visitors and page views; tapping 访客数 keeps only
        // the visitor line and selects ll_visitor, and a second tap brings both back.
        assertEquals(2, chart.getData().getDataSetCount());
        TestSupport.tap(flow, "访客数");
        assertEquals(1, chart.getData().getDataSetCount());
        assertTrue(flow.findViewById(R.id.ll_visitor).isSelected());
        TestSupport.tap(flow, "访客数");
        assertEquals(2, chart.getData().getDataSetCount());
    }

    @Test
    public void closingASecondStatisticsScreenLeavesTheFirstLoadingItsPeriods() {
        View root = open(1);
        show(root, "营收", "流量", "访客数");
        // A second screen is built directly over the same store and static flag and shows the same
        // figures.
        ActivityController<StatisticsActivity> second = Robolectric.buildActivity(StatisticsActivity.class).setup();
        View secondRoot = TestSupport.waitForTexts(second.get(), "115.21");
        show(secondRoot, "营收", "流量", "访客数");
        // Destroying the second screen must not stop the first from loading periods it asks for
        // afterwards.
        second.destroy();

        TestSupport.tap(root, "月");
        LineChart flowChart = (LineChart) screen.getSupportFragmentManager().findFragmentByTag("TWO")
                .getView().findViewById(R.id.chart_line);
        // The month flow chart has 30 points, so x runs to 29.
        TestSupport.waitFor(() -> flowChart.getData().getXMax() == 29f);
        show(root, "流量", "营收", "115.21");
        TestSupport.tap(root, "月");
        // The month average is 806.50 / 30 = 26.88, where the week's was 806.50 / 7 = 115.21.
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("26.88"));
    }

    @Test
    public void eachPartKeepsItsOwnAxisLabelsWhileASecondScreenLoadsAndCloses() {
        View root = open(1);
        show(root, "营收", "流量", "访客数");
        show(root, "流量", "交易", "付款笔数");
        ActivityController<StatisticsActivity> second = Robolectric.buildActivity(StatisticsActivity.class).setup();
        View secondRoot = TestSupport.waitForTexts(second.get(), "115.21");
        show(secondRoot, "营收", "流量", "访客数");
        show(secondRoot, "流量", "交易", "付款笔数");
        // The second screen loads the 30-day trade period before it is destroyed.
        TestSupport.tap(secondRoot, "月");
        TestSupport.waitFor(() -> ((StatisticsBusinessFragment) second.get().getSupportFragmentManager()
                .findFragmentByTag("THREE")).xValues.size() == 30);
        second.destroy();

        // Each part of the first screen must still label x 6 as today and x 7 as empty, the week's
        // seven labels, not the second screen's thirty.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("MM-dd"));
        for (String tag : new String[]{"ONE", "TWO", "THREE"}) {
            LineChart chart = (LineChart) part(tag).getView().findViewById(R.id.chart_line);
            IAxisValueFormatter labels = chart.getXAxis().getValueFormatter();
            assertEquals(tag, today, labels.getFormattedValue(6f, null));
            assertEquals(tag, "", labels.getFormattedValue(7f, null));
        }
    }

    @Test
    public void aRecreatedScreenShowsOneRevenuePart() {
        TestSupport.signInToShop1(api.store());
        MyApplication.isSupportDistribution = 1;
        ActivityController<StatisticsActivity> shown = Robolectric.buildActivity(StatisticsActivity.class).setup();
        TestSupport.waitForTexts(shown.get(), "115.21");
        // recreate yields a new activity, whose root is read and waited on.
        View root = shown.recreate().get().getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("115.21"));
        List<String> texts = TestSupport.texts(root);
        shown.destroy();
        // "周" once means the recreated screen shows a single revenue part, not a restored one plus
        // a new one.
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "周"));
    }
}
