package com.renvatra.flyseller.statistics.goods;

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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class StatisticsGoodsTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    private View open(String scope) {
        TestSupport.signInToShop1(api.store());
        return TestSupport.openUntil("flylamp://statisticsGoods?scope=" + scope, "1").getWindow().getDecorView();
    }

    /** The shown rows from the first rank on: rank, name, then the row's counts. */
    private static List<String> rows(View root) {
        List<String> texts = TestSupport.texts(root);
        return texts.subList(texts.indexOf("1"), texts.size());
    }

    @Test
    public void exposureViewsAndSalesRankTheStoredVisitsAndOrders() {
        View root = open("0");
        // Shop 1, last 7 days: two home page visits show every goods, goods page visits show it.
        assertEquals(asList("1", "明前龙井茶 250g", "7", "2", "手工陶瓷茶杯", "5", "3", "纯棉毛巾三条装", "4"),
                rows(root));

        TestSupport.tap(root, "浏览TOP");
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("访客数"));
        // Page views and visitors of each goods page, under the legend.
        assertEquals(asList("1", "明前龙井茶 250g", "5", "4", "2", "手工陶瓷茶杯", "3", "3",
                "3", "纯棉毛巾三条装", "2", "2"), rows(root));
        assertTrue(TestSupport.texts(root).contains("浏览次数"));

        synchronized (api.store()) {
            Store.Order order = new Store.Order();
            order.shopId = Store.SHOP_1_ID;
            order.customerId = "new-customer";
            Store.OrderLine line = new Store.OrderLine();
            line.itemId = api.store().items.get(2).itemId;
            line.quantity = 10;
            order.lines.add(line);
            order.createdAt = order.paidAt = System.currentTimeMillis();
            api.store().orders.add(order);
        }
        TestSupport.tap(root, "销量TOP");
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("15"));
        // Pieces paid: the new order's ten towels put them first.
        assertEquals(asList("1", "纯棉毛巾三条装", "15", "2", "手工陶瓷茶杯", "7", "3", "明前龙井茶 250g", "3"),
                rows(root));
    }

    @Test
    public void theDistributionScopeRanksWhatCameThroughDistributors() {
        View root = open("2");
        // Two distributor visitors saw the tea; no home page visit came through a distributor.
        assertEquals(asList("1", "明前龙井茶 250g", "2"), rows(root));
    }
}
