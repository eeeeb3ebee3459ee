package sellerapi;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static sellerapi.SellerApi.obj;

/**
 * Endpoints of the sales tools of the current shop: coupons (lists by state, detail, create, edit,
 * make invalid, the goods to limit them to) and full-reduction discounts (lists by state, detail,
 * create, edit, delete, their goods, the coupons they may give). Amounts come and go in yuan,
 * times in seconds; a list of goods is a JSON array of item ids, "[]" for all goods.
 */
class SalesApi {

    private static final int PAGE_SIZE = 10;

    /** States as the lists' tabs send them. */
    private static final String NOT_STARTED = "1";
    private static final String GOING = "2";
    private static final String ENDED = "3";

    private static final Gson GSON = new Gson();

    private final SellerApi api;
    private final Store store;
    /** The icon of every discount row. */
    private final String discountIcon;

    SalesApi(SellerApi api) {
        this.api = api;
        this.store = api.store();
        discountIcon = store.putImage(Store.png(0xFF7043), "image/png");
    }

    void register() {
        api.route("/mall_coupon/list", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                String shopId = request.shop().shopId;
                String status = status(request);
                List<Object> rows = new ArrayList<>();
                for (int i = store.coupons.size() - 1; i >= 0; i--) {
                    Store.Coupon coupon = store.coupons.get(i);
                    if (coupon.shopId.equals(shopId) && status.equals(state(coupon))) {
                        rows.add(couponRow(coupon, store.shop(shopId)));
                    }
                }
                return SellerApi.page(rows, request, PAGE_SIZE);
            }
        });
        api.route("/mall_coupon/index", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Coupon coupon = coupon(request);
                return obj("name", coupon.name, "faceWorth", faceWorth(coupon),
                        "maxNum", String.valueOf(coupon.maxNum),
                        "startTime", String.valueOf(coupon.startTime), "endTime", String.valueOf(coupon.endTime),
                        "isSetHold", "1", "isSetUse", "1",
                        "holdCondition", obj("receiveNum", String.valueOf(coupon.receiveNum),
                                "isExtension", flag(coupon.extension)),
                        "useCondition", obj("orderPrice", Store.yuan(coupon.orderPrice),
                                "isOriginalPrice", flag(coupon.originalPrice), "introduction", coupon.introduction),
                        "items", GSON.toJson(coupon.items), "status", state(coupon));
            }
        });
        api.route("/mall_coupon/create", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Shop shop = request.shop();
                Store.Coupon coupon = new Store.Coupon();
                coupon.shopId = shop.shopId;
                if (request.param("faceWorth") != null) {
                    coupon.faceWorth = positiveFen(request, "faceWorth");
                } else if (request.param("minWorth") != null && request.param("maxWorth") != null) {
                    coupon.minWorth = positiveFen(request, "minWorth");
                    coupon.maxWorth = positiveFen(request, "maxWorth");
                    if (coupon.minWorth > coupon.maxWorth) {
                        throw SellerApi.refused("最低面值不能高于最高面值");
                    }
                } else {
                    throw SellerApi.refused("请设置优惠券的面值");
                }
                coupon.startTime = number(request, "startTime");
                coupon.endTime = number(request, "endTime");
                if (coupon.endTime <= coupon.startTime) {
                    throw SellerApi.refused("过期时间一定要大于生效时间");
                }
                coupon.receiveNum = (int) number(request, "receiveNum");
                coupon.orderPrice = fen(request, "orderPrice");
                coupon.originalPrice = "1".equals(request.require("isOriginalPrice"));
                coupon.introduction = request.param("introduction");
                coupon.items = items(request, shop, "items");
                edit(coupon, request);
                coupon.couponId = store.newId();
                store.coupons.add(coupon);
                return obj("couponId", coupon.couponId);
            }
        });
        api.route("/mall_coupon/edit", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Coupon coupon = coupon(request);
                if (ENDED.equals(state(coupon))) {
                    throw SellerApi.refused("优惠券已失效，不能修改");
                }
                // Face value, times and the use conditions are fixed once the coupon exists.
                edit(coupon, request);
                return obj("couponId", coupon.couponId);
            }
        });
        api.route("/mall_coupon/delete", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Coupon coupon = coupon(request);
                if (ENDED.equals(state(coupon))) {
                    throw SellerApi.refused("优惠券已失效");
                }
                // Customers may hold it: it stays, listed under the invalid ones.
                coupon.invalidated = true;
                return obj();
            }
        });
        api.route("/mall_coupon/items", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                return goods(request, request.param("couponId") == null ? null : coupon(request).items);
            }
        });

        api.route("/mall_reduction", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                String shopId = request.shop().shopId;
                String status = status(request);
                List<Object> rows = new ArrayList<>();
                for (int i = store.reductions.size() - 1; i >= 0; i--) {
                    Store.Reduction reduction = store.reductions.get(i);
                    if (reduction.shopId.equals(shopId) && status.equals(state(reduction.startTime, reduction.endTime))) {
                        rows.add(reductionRow(reduction));
                    }
                }
                return SellerApi.page(rows, request, PAGE_SIZE);
            }
        });
        api.route("/mall_reduction/info", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Reduction reduction = reduction(request);
                Store.Coupon coupon = reduction.couponId == null ? null : store.coupon(reduction.couponId);
                // Unset benefits are left out, so that the form sees them as not chosen.
                return obj("name", reduction.name,
                        "startTime", String.valueOf(reduction.startTime), "endTime", String.valueOf(reduction.endTime),
                        "items", GSON.toJson(reduction.items), "price", Store.yuan(reduction.price),
                        "reduce", reduction.reduce > 0 ? Store.yuan(reduction.reduce) : null,
                        "isShipFree", flag(reduction.shipFree),
                        "point", reduction.point > 0 ? String.valueOf(reduction.point) : null,
                        "couponId", reduction.couponId, "couponName", coupon == null ? null : coupon.name);
            }
        });
        api.route("/mall_reduction/create", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Shop shop = request.shop();
                Store.Reduction reduction = new Store.Reduction();
                reduction.shopId = shop.shopId;
                reduction.items = items(request, shop, "itemIds");
                editReduction(reduction, request, shop);
                reduction.reduceId = store.newId();
                store.reductions.add(reduction);
                return obj("reduceId", reduction.reduceId);
            }
        });
        api.route("/mall_reduction/edit", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Reduction reduction = reduction(request);
                if (request.param("itemIds") != null) {
                    reduction.items = items(request, store.shop(reduction.shopId), "itemIds");
                }
                editReduction(reduction, request, store.shop(reduction.shopId));
                return obj("reduceId", reduction.reduceId);
            }
        });
        api.route("/mall_reduction/delete", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                store.reductions.remove(reduction(request));
                return obj();
            }
        });
        api.route("/mall_reduction/items", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                return goods(request, request.param("reduceId") == null ? null : reduction(request).items);
            }
        });
        api.route("/mall_reduction/coupons", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                String shopId = request.shop().shopId;
                List<Object> rows = new ArrayList<>();
                for (Store.Coupon coupon : store.coupons) {
                    if (coupon.shopId.equals(shopId) && !ENDED.equals(state(coupon))) {
                        rows.add(obj("couponId", coupon.couponId, "name", coupon.name,
                                "faceWorth", faceWorth(coupon), "condition", condition(coupon),
                                "usedNum", String.valueOf(coupon.usedNum), "sendNum", String.valueOf(coupon.sendNum),
                                "totalNum", String.valueOf(coupon.maxNum)));
                    }
                }
                return obj("list", rows);
            }
        });
    }

    /** What both create and edit set: name, issue total and whether it may be shared. */
    private static void edit(Store.Coupon coupon, SellerApi.Request request) {
        String name = request.require("name");
        long maxNum = number(request, "maxNum");
        if (maxNum <= 0) {
            throw SellerApi.refused("发行总量要大于0");
        }
        coupon.name = name;
        coupon.maxNum = (int) maxNum;
        coupon.extension = "1".equals(request.require("isExtension"));
    }

    /** What both create and edit set: everything but the goods. */
    private void editReduction(Store.Reduction reduction, SellerApi.Request request, Store.Shop shop) {
        String name = request.require("name");
        long startTime = number(request, "startTime");
        long endTime = number(request, "endTime");
        if (endTime <= startTime) {
            throw SellerApi.refused("过期时间要大于生效时间");
        }
        long price = positiveFen(request, "price");
        long reduce = request.param("reduce") == null ? 0 : fen(request, "reduce");
        if (reduce >= price) {
            throw SellerApi.refused("减免金额要小于消费金额");
        }
        String couponId = request.param("couponId");
        if (couponId != null) {
            Store.Coupon coupon = store.coupon(couponId);
            if (coupon == null || !coupon.shopId.equals(shop.shopId) || ENDED.equals(state(coupon))) {
                throw SellerApi.refused("优惠券不存在或已失效");
            }
        }
        reduction.point = request.param("point") == null ? 0 : (int) number(request, "point");
        reduction.name = name;
        reduction.startTime = startTime;
        reduction.endTime = endTime;
        reduction.price = price;
        reduction.reduce = reduce;
        reduction.shipFree = "1".equals(request.param("isShipFree"));
        reduction.couponId = couponId;
    }

    /** SalesCouponListBean.ListBean. */
    private static Object couponRow(Store.Coupon coupon, Store.Shop shop) {
        return obj("name", coupon.name, "faceWorth", faceWorth(coupon), "condition", condition(coupon),
                "usedNum", String.valueOf(coupon.usedNum), "sendNum", String.valueOf(coupon.sendNum),
                "totalNum", String.valueOf(coupon.maxNum),
                "link", "flylamp://salesCouponAdd?couponId=" + coupon.couponId,
                "share", obj("shareTitle", coupon.name, "shareDesc", faceWorth(coupon) + "元 " + condition(coupon),
                        "shareUrl", "https://shop.example/coupon/" + coupon.couponId, "shareImg", shop.logo));
    }

    /** SalesDiscountBean.ListBean: what an order of at least the price gets. */
    private Object reductionRow(Store.Reduction reduction) {
        List<String> gets = new ArrayList<>();
        if (reduction.reduce > 0) {
            gets.add("减" + Store.yuan(reduction.reduce) + "元");
        }
        if (reduction.shipFree) {
            gets.add("包邮");
        }
        if (reduction.point > 0) {
            gets.add("送" + reduction.point + "积分");
        }
        Store.Coupon coupon = reduction.couponId == null ? null : store.coupon(reduction.couponId);
        if (coupon != null) {
            gets.add("送" + coupon.name);
        }
        return obj("name", reduction.name,
                "time", Store.time(reduction.startTime * 1000) + " 至 " + Store.time(reduction.endTime * 1000),
                "condition", "每单满" + Store.yuan(reduction.price) + "元", "preferential", String.join("，", gets),
                "icon", discountIcon, "link", "flylamp://salesDiscountAdd?reduceId=" + reduction.reduceId);
    }

    /**
     * SalesCouponGoodsBean: a page of the shop's goods on shelf, those in chosen marked. The goods
     * have no groups here, so the one group lists them all.
     */
    private Object goods(SellerApi.Request request, List<String> chosen) {
        Store.Shop shop = request.shop();
        List<Object> rows = new ArrayList<>();
        for (Store.Item item : store.items) {
            if (!item.shopId.equals(shop.shopId) || !item.onShelf) {
                continue;
            }
            int sales = 0;
            for (Store.Order order : store.orders) {
                for (Store.OrderLine line : order.lines) {
                    if (order.paidAt > 0 && line.itemId.equals(item.itemId)) {
                        sales += line.quantity;
                    }
                }
            }
            rows.add(obj("itemId", item.itemId, "title", item.name, "image", item.cover,
                    "price", Store.yuan(item.price), "sales", String.valueOf(sales),
                    "quantity", String.valueOf(item.stock),
                    "isSelected", chosen != null && chosen.contains(item.itemId)));
        }
        Map<String, Object> page = SellerApi.page(rows, request, PAGE_SIZE);
        page.put("groupList", Arrays.asList(obj("name", "全部商品", "value", "0")));
        return page;
    }

    private Store.Coupon coupon(SellerApi.Request request) {
        Store.Coupon coupon = store.coupon(request.require("couponId"));
        if (coupon == null || !coupon.shopId.equals(request.shop().shopId)) {
            throw new SellerApi.Refusal(SellerApi.CODE_NOT_FOUND, "优惠券不存在");
        }
        return coupon;
    }

    private Store.Reduction reduction(SellerApi.Request request) {
        Store.Reduction reduction = store.reduction(request.require("reduceId"));
        if (reduction == null || !reduction.shopId.equals(request.shop().shopId)) {
            throw new SellerApi.Refusal(SellerApi.CODE_NOT_FOUND, "满减活动不存在");
        }
        return reduction;
    }

    /** A coupon made invalid is invalid from then on; else its times tell its state. */
    private static String state(Store.Coupon coupon) {
        return coupon.invalidated ? ENDED : state(coupon.startTime, coupon.endTime);
    }

    private static String state(long startTime, long endTime) {
        long now = System.currentTimeMillis() / 1000;
        return now < startTime ? NOT_STARTED : now < endTime ? GOING : ENDED;
    }

    private static String status(SellerApi.Request request) {
        String status = request.require("status");
        if (!Arrays.asList(NOT_STARTED, GOING, ENDED).contains(status)) {
            throw SellerApi.refused("状态参数错误");
        }
        return status;
    }

    /** The face value as shown: "10.00", or "5.00~20.00" for a random one. */
    private static String faceWorth(Store.Coupon coupon) {
        return coupon.faceWorth > 0 ? Store.yuan(coupon.faceWorth)
                : Store.yuan(coupon.minWorth) + "~" + Store.yuan(coupon.maxWorth);
    }

    private static String condition(Store.Coupon coupon) {
        return coupon.orderPrice > 0 ? "满" + Store.yuan(coupon.orderPrice) + "元可用" : "无门槛";
    }

    private static String flag(boolean value) {
        return value ? "1" : "0";
    }

    /** The item ids of the JSON array parameter name, each one of the shop's; empty when absent. */
    private List<String> items(SellerApi.Request request, Store.Shop shop, String name) {
        List<String> ids = new ArrayList<>();
        if (request.param(name) == null) {
            return ids;
        }
        try {
            String[] parsed = GSON.fromJson(request.param(name), String[].class);
            ids.addAll(Arrays.asList(parsed == null ? new String[0] : parsed));
        } catch (JsonParseException e) {
            throw SellerApi.refused("商品参数错误");
        }
        for (String id : ids) {
            Store.Item item = store.item(id);
            if (item == null || !item.shopId.equals(shop.shopId)) {
                throw SellerApi.refused("商品不存在：" + id);
            }
        }
        return ids;
    }

    /** A required whole number of at least 0. */
    private static long number(SellerApi.Request request, String name) {
        try {
            long value = Long.parseLong(request.require(name));
            if (value >= 0) {
                return value;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw SellerApi.refused("参数格式错误：" + name);
    }

    /** A required amount in yuan of at least 0, in fen. */
    private static long fen(SellerApi.Request request, String name) {
        try {
            BigDecimal yuan = new BigDecimal(request.require(name));
            if (yuan.signum() >= 0 && yuan.scale() <= 2) {
                return yuan.movePointRight(2).longValueExact();
            }
        } catch (NumberFormatException | ArithmeticException e) {
            // refused below
        }
        throw SellerApi.refused("金额格式错误：" + name);
    }

    private static long positiveFen(SellerApi.Request request, String name) {
        long fen = fen(request, name);
        if (fen == 0) {
            throw SellerApi.refused("金额要大于0：" + name);
        }
        return fen;
    }
}
