package sellerapi;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static sellerapi.SellerApi.obj;

/**
 * Endpoints of the statistics screens: revenue, flow and trade of a period with their charts, flow
 * and trade of one day or month, and the rankings of pages, visitor areas and goods. Every figure
 * is counted from the current shop's stored orders (paid, created, shipped) and visits in the
 * asked period and scope: scope "0" (or none) counts all, "1" the shop's own sales and pages, "2"
 * those that came through a distributor.
 * <p>
 * The period pages (periodType "1" week, "2" month, "3" season) cover the last 7 days, the last
 * 30 days (a point a day) or the last 13 weeks (a point a week), today included. The day and month
 * pages (periodType "1" day, "2" month) chart the last 7 days or months and give the figures of
 * selectedDate (yyyy-MM-dd or yyyy-MM; the latest without one).
 */
class StatisticsApi {

    private static final int TOP = 10;
    private static final String HOME_PAGE = "店铺首页";
    private static final DateTimeFormatter DAY_LABEL = DateTimeFormatter.ofPattern("MM-dd");
    private static final DateTimeFormatter MONTH_LABEL = DateTimeFormatter.ofPattern("M月");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");

    private final SellerApi api;
    private final Store store;

    StatisticsApi(SellerApi api) {
        this.api = api;
        this.store = api.store();
    }

    void register() {
        SellerApi.Handler handler = new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                return answer(request);
            }
        };
        for (String path : new String[]{"/mall_statistic_revenue", "/mall_statistic_flow", "/mall_statistic_trade",
                "/mall_statistic_flow/uv", "/mall_statistic_trade/period", "/mall_statistic_flow/pvrank",
                "/mall_statistic_flow/location_view", "/mall_statistic_flow/item_expose_rank",
                "/mall_statistic_flow/item_view_rank", "/mall_statistic_flow/item_sales_rank"}) {
            api.route(path, handler);
        }
    }

    private Object answer(SellerApi.Request request) {
        Scope scope = new Scope(request);
        switch (request.path) {
            case "/mall_statistic_revenue":
                return revenue(scope, periodBuckets(request));
            case "/mall_statistic_flow":
                return flow(scope, periodBuckets(request));
            case "/mall_statistic_trade":
                return trade(scope, periodBuckets(request));
            case "/mall_statistic_flow/uv":
                return flowOfDate(scope, dateBuckets(request), request.param("selectedDate"));
            case "/mall_statistic_trade/period":
                return tradeOfDate(scope, dateBuckets(request), request.param("selectedDate"));
            case "/mall_statistic_flow/pvrank":
                return pageRank(scope, whole(periodBuckets(request)));
            case "/mall_statistic_flow/location_view":
                return areaRank(scope, whole(periodBuckets(request)));
            default:
                return goodsRank(scope, whole(periodBuckets(request)), request.path);
        }
    }

    /** StatisticsRevenueBean: paid amounts a point, total, highest point, average. */
    private Object revenue(Scope scope, List<Bucket> buckets) {
        Figures all = figures(scope, whole(buckets));
        List<Float> values = new ArrayList<>();
        long highest = 0;
        for (Bucket bucket : buckets) {
            long amount = figures(scope, bucket).paidAmount;
            values.add(amount / 100f);
            highest = Math.max(highest, amount);
        }
        String unit = buckets.get(0).days == 7 ? "周" : "日";
        List<Object> extras = new ArrayList<>();
        extras.add(obj("value", Store.yuan(all.paidAmount), "desc", "总收入（元）"));
        extras.add(obj("value", Store.yuan(highest), "desc", "单" + unit + "最高（元）"));
        extras.add(obj("value", Store.yuan(all.paidAmount / buckets.size()), "desc", unit + "均（元）"));
        List<Object> list = new ArrayList<>();
        list.add(obj("name", "营收明细", "link", "flylamp://assets"));
        list.add(obj("name", "经营周报", "link", "flylamp://weeklyReport"));
        return obj("chart", obj("x", obj("values", labels(buckets)), "datas", obj("values", values),
                "extras", extras), "list", list);
    }

    /** StatisticsFlowBean: visitors and page views a point and in all, and the flow pages. */
    private Object flow(Scope scope, List<Bucket> buckets) {
        Figures all = figures(scope, whole(buckets));
        List<Integer> uv = new ArrayList<>();
        List<Integer> pv = new ArrayList<>();
        for (Bucket bucket : buckets) {
            Figures figures = figures(scope, bucket);
            uv.add(figures.visitors.size());
            pv.add(figures.pv);
        }
        String query = "?scope=" + scope.code;
        List<Object> list = new ArrayList<>();
        list.add(obj("name", "每日流量统计", "link", "flylamp://statisticsFlowDay" + query + "&periodType=1"));
        list.add(obj("name", "每月流量统计", "link", "flylamp://statisticsFlowDay" + query + "&periodType=2"));
        list.add(obj("name", "页面浏览排行", "link", "flylamp://statisticsBrowseRank" + query));
        list.add(obj("name", "访问地域", "link", "flylamp://statisticsBrowseArea" + query));
        list.add(obj("name", "商品TOP", "link", "flylamp://statisticsGoods" + query));
        list.add(obj("name", "流量扇形图", "link", "flylamp://statisticsFlowPie"));
        return obj("chart", obj("x", obj("values", labels(buckets)),
                "uv", line(all.visitors.size(), "访客数", uv), "pv", line(all.pv, "浏览量", pv)), "list", list);
    }

    /** StatisticsBusinessBean: orders, paid and shipped a point and in all; buyers, rate, average. */
    private Object trade(Scope scope, List<Bucket> buckets) {
        Figures all = figures(scope, whole(buckets));
        List<Integer> orders = new ArrayList<>();
        List<Integer> paid = new ArrayList<>();
        List<Integer> shipped = new ArrayList<>();
        for (Bucket bucket : buckets) {
            Figures figures = figures(scope, bucket);
            orders.add(figures.orders);
            paid.add(figures.paidOrders);
            shipped.add(figures.shipped);
        }
        int buyers = all.paidUsers.size();
        List<Object> summary = new ArrayList<>();
        summary.add(obj("value", String.valueOf(buyers), "desc", "付款人数"));
        summary.add(obj("value", percent(buyers, all.visitors.size()), "desc", "访问-付款转化率"));
        summary.add(obj("value", Store.yuan(buyers == 0 ? 0 : all.paidAmount / buyers), "desc", "客单价（元）"));
        String query = "?scope=" + scope.code;
        List<Object> list = new ArrayList<>();
        list.add(obj("name", "每日交易统计", "link", "flylamp://statisticsBusinessDay" + query + "&periodType=1"));
        list.add(obj("name", "每月交易统计", "link", "flylamp://statisticsBusinessDay" + query + "&periodType=2"));
        list.add(obj("name", "订单管理", "link", "flylamp://orderManage"));
        return obj("chart", obj("x", obj("values", labels(buckets)),
                "order", line(all.orders, "下单笔数", orders), "paid", line(all.paidOrders, "付款笔数", paid),
                "shipping", line(all.shipped, "发货笔数", shipped)), "summary", summary, "list", list);
    }

    /** StatisticsBaseBean of flow: visitors a day or month, the chosen one's figures and top goods. */
    private Object flowOfDate(Scope scope, List<Bucket> buckets, String selectedDate) {
        Bucket selected = selected(buckets, selectedDate);
        List<Integer> datas = new ArrayList<>();
        for (Bucket bucket : buckets) {
            datas.add(figures(scope, bucket).visitors.size());
        }
        Figures figures = figures(scope, selected);
        int uv = figures.visitors.size();
        List<ItemFigures> goods = itemFigures(scope, selected);
        Collections.sort(goods, new Comparator<ItemFigures>() {
            @Override
            public int compare(ItemFigures a, ItemFigures b) {
                return b.visitors.size() != a.visitors.size() ? b.visitors.size() - a.visitors.size()
                        : b.paidUsers.size() - a.paidUsers.size();
            }
        });
        List<Object> list = new ArrayList<>();
        for (ItemFigures item : goods) {
            if (list.size() < TOP && (item.visitors.size() > 0 || item.paidUsers.size() > 0)) {
                list.add(goodsRow(item, "uv", String.valueOf(item.visitors.size()),
                        "paidUsers", String.valueOf(item.paidUsers.size())));
            }
        }
        return obj("chart", chart(buckets, datas), "uv", String.valueOf(uv), "pv", String.valueOf(figures.pv),
                "vv", uv == 0 ? "0" : String.format("%.1f", figures.pv / (double) uv), "list", list);
    }

    /** StatisticsBaseBean of trade: paid orders a day or month, the chosen one's figures and top goods. */
    private Object tradeOfDate(Scope scope, List<Bucket> buckets, String selectedDate) {
        Bucket selected = selected(buckets, selectedDate);
        List<Integer> datas = new ArrayList<>();
        for (Bucket bucket : buckets) {
            datas.add(figures(scope, bucket).paidOrders);
        }
        Figures f = figures(scope, selected);
        List<ItemFigures> goods = itemFigures(scope, selected);
        Collections.sort(goods, new Comparator<ItemFigures>() {
            @Override
            public int compare(ItemFigures a, ItemFigures b) {
                return Long.compare(b.paidAmount, a.paidAmount);
            }
        });
        List<Object> list = new ArrayList<>();
        for (ItemFigures item : goods) {
            if (list.size() < TOP && item.paidCount > 0) {
                list.add(goodsRow(item, "paidCount", String.valueOf(item.paidCount),
                        "paidAmount", Store.yuan(item.paidAmount)));
            }
        }
        int visitors = f.visitors.size();
        return obj("chart", chart(buckets, datas),
                "orderUsers", String.valueOf(f.orderUsers.size()), "paidUsers", String.valueOf(f.paidUsers.size()),
                "orders", String.valueOf(f.orders), "paidOrders", String.valueOf(f.paidOrders),
                "orderAmount", Store.yuan(f.orderAmount), "paidAmount", Store.yuan(f.paidAmount),
                "convertRatio", percent(f.paidUsers.size(), visitors),
                "viewConvertOrderRatio", percent(f.orderUsers.size(), visitors),
                "orderConvertPaidRatio", percent(f.paidUsers.size(), f.orderUsers.size()), "list", list);
    }

    /** StatisticsBrowseRankBean: the shop's home page and each goods page by page views. */
    private Object pageRank(Scope scope, Bucket period) {
        Map<String, Row> pages = new LinkedHashMap<>();
        for (Store.Visit visit : scope.visits(period)) {
            Store.Item item = visit.itemId == null ? null : store.item(visit.itemId);
            row(pages, item == null ? HOME_PAGE : item.name).values[0]++;
        }
        List<Object> list = new ArrayList<>();
        for (Row row : ranked(pages.values())) {
            list.add(obj("name", row.name, "pv", row.values[0], "ratio", row.ratios.get(0)));
        }
        return obj("list", list);
    }

    /** StatisticsBrowseAreaBean: page views and visitors by the visitors' province. */
    private Object areaRank(Scope scope, Bucket period) {
        Map<String, Row> areas = new LinkedHashMap<>();
        for (Store.Visit visit : scope.visits(period)) {
            Row row = row(areas, visit.location == null ? "未知" : visit.location);
            row.values[0]++;
            row.visitors.add(visit.visitorId);
            row.values[1] = row.visitors.size();
        }
        return obj("list", rows(ranked(areas.values())));
    }

    /** StatisticsGoodsBean: goods by exposures, by page views and visitors, or by pieces sold. */
    private Object goodsRank(Scope scope, Bucket period, String path) {
        List<Row> goods = new ArrayList<>();
        for (ItemFigures item : itemFigures(scope, period)) {
            Row row = new Row(item.item.name);
            row.values = path.endsWith("/item_expose_rank") ? new int[]{item.exposures}
                    : path.endsWith("/item_view_rank") ? new int[]{item.pv, item.visitors.size()}
                    : new int[]{item.paidCount};
            goods.add(row);
        }
        return obj("list", rows(ranked(goods)));
    }

    // ---- counting ----

    /** The current shop and the asked scope, which picks the orders and visits counted. */
    private class Scope {
        final Store.Shop shop;
        final String code;

        Scope(SellerApi.Request request) {
            shop = request.shop();
            code = request.param("scope") == null ? "0" : request.param("scope");
            if (!code.matches("[012]")) {
                throw SellerApi.refused("参数错误：scope");
            }
        }

        boolean counts(String shopId, String distributorId) {
            return shop.shopId.equals(shopId)
                    && ("0".equals(code) || "1".equals(code) == (distributorId == null));
        }

        List<Store.Visit> visits(Bucket bucket) {
            List<Store.Visit> list = new ArrayList<>();
            for (Store.Visit visit : store.visits) {
                if (counts(visit.shopId, visit.distributorId) && bucket.holds(visit.time)) {
                    list.add(visit);
                }
            }
            return list;
        }
    }

    /** A period: [from, to) in millis, its axis label and its date as selectedDate names it. */
    private static class Bucket {
        final long from;
        final long to;
        final int days;
        final String label;
        final String date;

        Bucket(LocalDate start, LocalDate end, String label, String date) {
            this.from = start.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            this.to = end.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            this.days = (int) (end.toEpochDay() - start.toEpochDay());
            this.label = label;
            this.date = date;
        }

        Bucket(long from, long to) {
            this.from = from;
            this.to = to;
            this.days = 0;
            this.label = null;
            this.date = null;
        }

        boolean holds(long time) {
            return time > 0 && time >= from && time < to;
        }
    }

    /** What the orders and visits of a period add up to. */
    private static class Figures {
        int orders;
        int paidOrders;
        int shipped;
        int pv;
        long orderAmount;
        long paidAmount;
        final Set<String> orderUsers = new HashSet<>();
        final Set<String> paidUsers = new HashSet<>();
        final Set<String> visitors = new HashSet<>();
    }

    /** What one item's page views, exposures and paid orders of a period add up to. */
    private static class ItemFigures {
        final Store.Item item;
        int pv;
        int exposures;
        int paidCount;
        long paidAmount;
        final Set<String> visitors = new HashSet<>();
        final Set<String> paidUsers = new HashSet<>();

        ItemFigures(Store.Item item) {
            this.item = item;
        }
    }

    /** A ranking row: its name, values and each value's share of the highest first value. */
    private static class Row {
        final String name;
        int[] values = new int[2];
        final List<Float> ratios = new ArrayList<>();
        final Set<String> visitors = new HashSet<>();

        Row(String name) {
            this.name = name;
        }
    }

    private Figures figures(Scope scope, Bucket bucket) {
        Figures f = new Figures();
        for (Store.Order order : store.orders) {
            if (!scope.counts(order.shopId, order.distributorId)) {
                continue;
            }
            if (bucket.holds(order.createdAt)) {
                f.orders++;
                f.orderAmount += order.amount;
                f.orderUsers.add(order.customerId);
            }
            if (bucket.holds(order.paidAt)) {
                f.paidOrders++;
                f.paidAmount += order.amount;
                f.paidUsers.add(order.customerId);
            }
            if (bucket.holds(order.shippedAt)) {
                f.shipped++;
            }
        }
        for (Store.Visit visit : scope.visits(bucket)) {
            f.pv++;
            f.visitors.add(visit.visitorId);
        }
        return f;
    }

    /**
     * The shop's goods with their figures: a visit of a goods page views and exposes it, a visit
     * of the shop's home page exposes every goods on the shelf, a paid order sells its lines.
     */
    private List<ItemFigures> itemFigures(Scope scope, Bucket bucket) {
        Map<String, ItemFigures> goods = new LinkedHashMap<>();
        for (Store.Item item : store.items) {
            if (item.shopId.equals(scope.shop.shopId)) {
                goods.put(item.itemId, new ItemFigures(item));
            }
        }
        for (Store.Visit visit : scope.visits(bucket)) {
            ItemFigures item = visit.itemId == null ? null : goods.get(visit.itemId);
            if (item != null) {
                item.pv++;
                item.exposures++;
                item.visitors.add(visit.visitorId);
            } else if (visit.itemId == null) {
                for (ItemFigures shown : goods.values()) {
                    shown.exposures += shown.item.onShelf ? 1 : 0;
                }
            }
        }
        for (Store.Order order : store.orders) {
            if (scope.counts(order.shopId, order.distributorId) && bucket.holds(order.paidAt)) {
                for (Store.OrderLine line : order.lines) {
                    ItemFigures item = goods.get(line.itemId);
                    if (item != null) {
                        item.paidCount += line.quantity;
                        item.paidAmount += line.price * line.quantity;
                        item.paidUsers.add(order.customerId);
                    }
                }
            }
        }
        return new ArrayList<>(goods.values());
    }

    // ---- periods ----

    /** The points of a period page's periodType, oldest first. */
    private static List<Bucket> periodBuckets(SellerApi.Request request) {
        String period = request.require("periodType");
        int count = "1".equals(period) ? 7 : "2".equals(period) ? 30 : "3".equals(period) ? 13 : 0;
        if (count == 0) {
            throw SellerApi.refused("参数错误：periodType");
        }
        int days = "3".equals(period) ? 7 : 1;
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        List<Bucket> buckets = new ArrayList<>();
        for (int i = count; i > 0; i--) {
            LocalDate start = tomorrow.minusDays((long) i * days);
            buckets.add(new Bucket(start, start.plusDays(days), start.format(DAY_LABEL), start.toString()));
        }
        return buckets;
    }

    /** The last 7 days (periodType "1") or months ("2") of a day or month page, oldest first. */
    private static List<Bucket> dateBuckets(SellerApi.Request request) {
        String period = request.require("periodType");
        if (!"1".equals(period) && !"2".equals(period)) {
            throw SellerApi.refused("参数错误：periodType");
        }
        LocalDate today = LocalDate.now();
        List<Bucket> buckets = new ArrayList<>();
        for (int i = 6; i >= 0; i--) {
            if ("1".equals(period)) {
                LocalDate day = today.minusDays(i);
                buckets.add(new Bucket(day, day.plusDays(1), day.format(DAY_LABEL), day.toString()));
            } else {
                LocalDate month = today.withDayOfMonth(1).minusMonths(i);
                buckets.add(new Bucket(month, month.plusMonths(1), month.format(MONTH_LABEL), month.format(MONTH)));
            }
        }
        return buckets;
    }

    /** The bucket of selectedDate, the latest without one. */
    private static Bucket selected(List<Bucket> buckets, String selectedDate) {
        if (selectedDate == null) {
            return buckets.get(buckets.size() - 1);
        }
        for (Bucket bucket : buckets) {
            if (bucket.date.equals(selectedDate)) {
                return bucket;
            }
        }
        throw SellerApi.refused("日期不在统计范围内：" + selectedDate);
    }

    private static Bucket whole(List<Bucket> buckets) {
        return new Bucket(buckets.get(0).from, buckets.get(buckets.size() - 1).to);
    }

    // ---- answers ----

    private static List<String> labels(List<Bucket> buckets) {
        List<String> labels = new ArrayList<>();
        for (Bucket bucket : buckets) {
            labels.add(bucket.label);
        }
        return labels;
    }

    /** The bar chart of a day or month page: labels, the dates a tap selects, one value each. */
    private static Object chart(List<Bucket> buckets, List<Integer> datas) {
        List<String> dates = new ArrayList<>();
        for (Bucket bucket : buckets) {
            dates.add(bucket.date);
        }
        return obj("x", labels(buckets), "xCopy", dates, "datas", datas);
    }

    private static Object line(int total, String desc, List<Integer> values) {
        return obj("summary", String.valueOf(total), "desc", desc, "values", values);
    }

    private static Map<String, Object> goodsRow(ItemFigures item, Object... figures) {
        Map<String, Object> row = obj("cover", item.item.cover, "name", item.item.name,
                "link", "flylamp://goodsDetail?itemId=" + item.item.itemId);
        row.putAll(obj(figures));
        return row;
    }

    private static String percent(int part, int whole) {
        return String.format("%.2f%%", whole == 0 ? 0.0 : part * 100.0 / whole);
    }

    /** The row of name, added when it has none. */
    private static Row row(Map<String, Row> rows, String name) {
        if (!rows.containsKey(name)) {
            rows.put(name, new Row(name));
        }
        return rows.get(name);
    }

    /** The rows whose first value is above zero, highest first, at most TOP of them. */
    private static List<Row> ranked(Collection<Row> all) {
        List<Row> rows = new ArrayList<>();
        for (Row row : all) {
            if (row.values[0] > 0) {
                rows.add(row);
            }
        }
        Collections.sort(rows, new Comparator<Row>() {
            @Override
            public int compare(Row a, Row b) {
                return b.values[0] - a.values[0];
            }
        });
        rows = new ArrayList<>(rows.subList(0, Math.min(TOP, rows.size())));
        for (Row row : rows) {
            for (int value : row.values) {
                row.ratios.add(value / (float) rows.get(0).values[0]);
            }
        }
        return rows;
    }

    /** Rows as {name, value:[…], ratio:[…]}. */
    private static List<Object> rows(List<Row> rows) {
        List<Object> list = new ArrayList<>();
        for (Row row : rows) {
            List<Integer> values = new ArrayList<>();
            for (int value : row.values) {
                values.add(value);
            }
            list.add(obj("name", row.name, "value", values, "ratio", row.ratios));
        }
        return list;
    }
}
