package sellerapi;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static sellerapi.SellerApi.obj;

/**
 * Endpoints of managing goods: the lists by state, type and group, search, an item's detail and
 * share card, putting on and pulling off the shelf, deleting and sticking to the top, and a
 * distribution good's policy and SKU price ranges. A goods' state is 0 on sale, 1 sold out (on
 * the shelf without stock), 2 off the shelf. The own goods and the distribution goods are two
 * lists; the distribution endpoints take distribution goods only (every item of a shop whose
 * distribution range is 2).
 */
class GoodsManageApi {

    private static final int PAGE_SIZE = 10;
    private static final Gson GSON = new Gson();

    private final SellerApi api;
    private final Store store;
    private final GoodsAddApi goodsAdd;

    GoodsManageApi(SellerApi api) {
        this.api = api;
        this.store = api.store();
        this.goodsAdd = new GoodsAddApi(api);
    }

    /** A SKU's distribution price range as the up-shelf screen sends it. */
    private static class SkuIn {
        String skuId;
        String minPrice;
        String maxPrice;
    }

    void register() {
        api.route("/mall_item/list", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                return list(request);
            }
        });
        api.route("/mall_item/search", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                String keyword = request.require("keyword");
                List<List<Object>> byStatus = Arrays.<List<Object>>asList(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
                for (Store.Item item : goods(request.shop(), "1".equals(request.param("isDistribution")), null)) {
                    if (item.name.contains(keyword)) {
                        byStatus.get(status(item)).add(row(item));
                    }
                }
                return obj("onSaleItems", byStatus.get(0), "saleOutItems", byStatus.get(1), "offSaleItems", byStatus.get(2));
            }
        });
        api.route("/mall_item/share_info", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                return obj("share", share(goodsAdd.item(request.shop(), request.require("itemId"))));
            }
        });
        api.route("/mall_item", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                return detail(request.shop(), goodsAdd.item(request.shop(), request.require("itemId")));
            }
        });
        api.route("/mall_item_distribution", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                return detail(request.shop(), distributionItem(request));
            }
        });
        registerOperations();
        registerDistribution();
    }

    private void registerOperations() {
        for (final String path : new String[]{"/mall_item/put_on", "/mall_item/pull_off", "/mall_item/delete",
                "/mall_item/stick", "/mall_item_distribution/put_on", "/mall_item_distribution/pull_off"}) {
            api.route(path, new SellerApi.Handler() {
                @Override
                public Object handle(SellerApi.Request request) {
                    long now = System.currentTimeMillis();
                    for (Store.Item item : items(request, path.startsWith("/mall_item_distribution/"))) {
                        if (path.endsWith("/put_on")) {
                            item.onShelf = true;
                        } else if (path.endsWith("/pull_off")) {
                            item.onShelf = false;
                        } else if (path.endsWith("/delete")) {
                            store.items.remove(item);
                        } else {
                            // Stuck together, the first of them ends up on top.
                            item.stickAt = now--;
                        }
                    }
                    return obj();
                }
            });
        }
    }

    private void registerDistribution() {
        api.route("/mall_item_distribution/set_policy", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Item item = distributionItem(request);
                item.policyId = policy(request).policyId;
                return obj();
            }
        });
        api.route("/mall_item_distribution/edit_show", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Item item = distributionItem(request);
                List<Object> skus = new ArrayList<>();
                for (int i = 0; i < item.skus.size(); i++) {
                    Store.Sku sku = item.skus.get(i);
                    skus.add(obj("skuId", String.valueOf(i), "spec", spec(sku), "price", Store.yuan(sku.price),
                            "minPrice", sku.minPrice > 0 ? Store.yuan(sku.minPrice) : null,
                            "maxPrice", sku.maxPrice > 0 ? Store.yuan(sku.maxPrice) : null));
                }
                return obj("itemInfo", obj("itemId", item.itemId, "name", item.name, "image", item.cover,
                        "status", status(item)), "policy", policyRow(item), "list", skus);
            }
        });
        api.route("/mall_item_distribution/edit_submit", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Item item = distributionItem(request);
                Store.Policy policy = policy(request);
                SkuIn[] skus;
                try {
                    skus = GSON.fromJson(request.require("skus"), SkuIn[].class);
                } catch (JsonParseException e) {
                    throw SellerApi.refused("规格参数错误");
                }
                long[][] ranges = new long[item.skus.size()][];
                for (SkuIn in : skus == null ? new SkuIn[0] : skus) {
                    int index = item.skus.size();
                    try {
                        index = Integer.parseInt(in.skuId);
                    } catch (NumberFormatException e) {
                        // An unknown SKU, refused below.
                    }
                    if (index < 0 || index >= item.skus.size()) {
                        throw SellerApi.refused("规格不存在");
                    }
                    long min = in.minPrice == null ? 0 : GoodsAddApi.fen(in.minPrice);
                    long max = in.maxPrice == null ? 0 : GoodsAddApi.fen(in.maxPrice);
                    if (min < 1 || max < 1) {
                        throw SellerApi.refused("价格不能小于0.01");
                    }
                    if (min > max) {
                        throw SellerApi.refused("最低价格不能大于最高价格");
                    }
                    ranges[index] = new long[]{min, max};
                }
                for (int i = 0; i < ranges.length; i++) {
                    if (ranges[i] != null) {
                        item.skus.get(i).minPrice = ranges[i][0];
                        item.skus.get(i).maxPrice = ranges[i][1];
                    }
                }
                item.policyId = policy.policyId;
                return obj();
            }
        });
    }

    /** GoodsManageBean: a page of the goods of one state, the shop's groups and the counts by state. */
    private Object list(SellerApi.Request request) {
        Store.Shop shop = request.shop();
        int status;
        try {
            status = request.param("status") == null ? 0 : Integer.parseInt(request.param("status"));
        } catch (NumberFormatException e) {
            status = -1;
        }
        if (status < 0 || status > 2) {
            throw SellerApi.refused("商品状态错误");
        }
        List<Object> groups = new ArrayList<>();
        groups.add(obj("groupId", 0, "name", "全部商品"));
        String groupId = "0".equals(request.param("groupId")) ? null : request.param("groupId");
        boolean known = groupId == null;
        for (Store.Group group : store.groups) {
            if (group.shopId.equals(shop.shopId)) {
                groups.add(obj("groupId", Integer.parseInt(group.groupId), "name", group.name));
                known |= group.groupId.equals(groupId);
            }
        }
        if (!known) {
            throw SellerApi.refused("分组不存在");
        }
        int[] counts = new int[3];
        List<Object> rows = new ArrayList<>();
        for (Store.Item item : goods(shop, "1".equals(request.param("isDistribution")), groupId)) {
            counts[status(item)]++;
            if (status(item) == status) {
                rows.add(row(item));
            }
        }
        Map<String, Object> page = SellerApi.page(rows, request, PAGE_SIZE);
        page.put("groups", groups);
        page.put("onSaleCount", counts[0]);
        page.put("saleOutCount", counts[1]);
        page.put("offSaleCount", counts[2]);
        return page;
    }

    /** The shop's own or distribution goods (of a group, when one is given): stuck first, then newest first. */
    private List<Store.Item> goods(Store.Shop shop, boolean distribution, String groupId) {
        List<Store.Item> goods = new ArrayList<>();
        for (Store.Item item : store.items) {
            if (item.shopId.equals(shop.shopId) && item.distribution == distribution
                    && (groupId == null || item.groupIds.contains(groupId))) {
                goods.add(item);
            }
        }
        Collections.sort(goods, new Comparator<Store.Item>() {
            @Override
            public int compare(Store.Item a, Store.Item b) {
                return a.stickAt != b.stickAt ? Long.compare(b.stickAt, a.stickAt) : Long.compare(b.createdAt, a.createdAt);
            }
        });
        return goods;
    }

    private static int status(Store.Item item) {
        return !item.onShelf ? 2 : item.stock == 0 ? 1 : 0;
    }

    /** A goods row; its market price is the top of its distribution price ranges (else its price). */
    private Object row(Store.Item item) {
        long market = 0;
        for (Store.Sku sku : item.skus) {
            market = Math.max(market, sku.maxPrice);
        }
        return obj("itemId", item.itemId, "name", item.name, "image", item.cover, "price", Store.yuan(item.price),
                "marketPrice", Store.yuan(market > 0 ? market : item.price), "quantity", item.stock,
                "sales", sales(item), "link", "flylamp://goodsDetail?itemId=" + item.itemId
                        + "&isDistribution=" + (item.distribution ? 1 : 0));
    }

    /** The quantity of the item in paid orders. */
    private int sales(Store.Item item) {
        int sales = 0;
        for (Store.Order order : store.orders) {
            for (Store.OrderLine line : order.lines) {
                if (order.paidAt > 0 && line.itemId.equals(item.itemId)) {
                    sales += line.quantity;
                }
            }
        }
        return sales;
    }

    private static Object share(Store.Item item) {
        return obj("shareTitle", item.name, "shareDesc", "¥" + Store.yuan(item.price), "shareImg", item.cover,
                "shareUrl", "https://shop.example/item/" + item.itemId);
    }

    /** GoodsDetailBean: the item's covers, texts, prices, state, text and pictures, policy and share card. */
    private Object detail(Store.Shop shop, Store.Item item) {
        List<Object> content = new ArrayList<>();
        for (Store.Content block : item.content) {
            content.add(obj("type", block.type, "text", block.text, "image", block.image,
                    "ar", "image".equals(block.type) ? goodsAdd.ratio(block.image) : 0));
        }
        long min = Long.MAX_VALUE;
        long max = 0;
        for (Store.Sku sku : item.skus) {
            min = Math.min(min, sku.minPrice);
            max = Math.max(max, sku.maxPrice);
        }
        Store.Policy policy = goodsAdd.policy(shop.shopId, item.policyId);
        return obj("itemInfo", obj("title", item.name, "price", "¥" + Store.yuan(item.price),
                        "sales", "销量 " + sales(item), "city", shop.city, "status", status(item),
                        "distributePrice", "分销价 " + (min > 0 ? "¥" + Store.yuan(min) + "~¥" + Store.yuan(max) : "未设置"),
                        "distributeProfit", policy == null ? null : policy.desc,
                        "coverImage", obj("ar", goodsAdd.ratio(item.cover), "src", item.covers),
                        "detailContent", content),
                "policy", policyRow(item), "share", share(item));
    }

    private Object policyRow(Store.Item item) {
        Store.Policy policy = goodsAdd.policy(item.shopId, item.policyId);
        return policy == null ? null : obj("policyId", policy.policyId, "name", policy.name, "desc", policy.desc);
    }

    /** A SKU's property values, or 默认 for the one SKU of goods without properties. */
    private static String spec(Store.Sku sku) {
        return sku.properties.isEmpty() ? "默认" : String.join(" ", sku.properties.values());
    }

    /** The shop's goods of the itemIds JSON array (distribution goods only, when asked). */
    private List<Store.Item> items(SellerApi.Request request, boolean distribution) {
        Store.Shop shop = request.shop();
        String[] ids;
        try {
            ids = GSON.fromJson(request.require("itemIds"), String[].class);
        } catch (JsonParseException e) {
            throw SellerApi.refused("商品参数错误");
        }
        if (ids == null || ids.length == 0) {
            throw SellerApi.refused("请选择商品");
        }
        List<Store.Item> items = new ArrayList<>();
        for (String id : ids) {
            Store.Item item = goodsAdd.item(shop, id);
            if (distribution && !store.distributes(item)) {
                throw SellerApi.refused("不是分销商品：" + item.name);
            }
            items.add(item);
        }
        return items;
    }

    private Store.Item distributionItem(SellerApi.Request request) {
        Store.Item item = goodsAdd.item(request.shop(), request.require("itemId"));
        if (!store.distributes(item)) {
            throw SellerApi.refused("不是分销商品：" + item.name);
        }
        return item;
    }

    private Store.Policy policy(SellerApi.Request request) {
        Store.Policy policy = goodsAdd.policy(request.shop().shopId, request.require("policyId"));
        if (policy == null) {
            throw SellerApi.refused("分销策略不存在");
        }
        return policy;
    }
}
