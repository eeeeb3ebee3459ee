package sellerapi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static sellerapi.SellerApi.obj;

/**
 * Endpoints of sign-in, shop choice and the shop home: verify code, login, the seller's shops and
 * partners, choosing one, the shop home with today's figures and its function entries, the push
 * token, and the image upload that many screens share.
 */
class FoundationApi {

    private static final int PAGE_SIZE = 10;

    /** The shop home's function entries: flylamp:// route → name. */
    private static final String[][] MODULES = {
            {"goodsManage", "商品管理"},
            {"itemCreate", "发布商品"},
            {"orderManage", "订单管理"},
            {"shopManage", "店铺管理"},
            {"statistics", "数据统计"},
            {"salesCouponList", "优惠券"},
            {"salesDiscountList", "满减活动"},
            {"distributeManage", "分销管理"},
            {"distributorHome", "分销商"},
            {"customerHome", "客户管理"},
            {"assets", "资产"},
            {"partnerList", "合作伙伴"},
            {"shippingList", "运费模板"},
    };
    private static final int[] MODULE_COLOURS = {
            0xE8554E, 0xF08A24, 0x3A8EE6, 0x26A69A, 0x7E57C2, 0xEC407A, 0xFF7043,
            0x5C6BC0, 0x8D6E63, 0x29B6F6, 0xFFB300, 0x66BB6A, 0x78909C,
    };

    private final SellerApi api;
    private final Store store;
    /** Route → icon URL. */
    private final Map<String, String> icons = new LinkedHashMap<>();

    FoundationApi(SellerApi api) {
        this.api = api;
        this.store = api.store();
        for (int i = 0; i < MODULES.length; i++) {
            icons.put(MODULES[i][0], store.putImage(Store.png(MODULE_COLOURS[i]), "image/png"));
        }
    }

    void register() {
        api.route("/user_user/code", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                String phone = request.require("phone");
                if (!phone.matches("\\d{11}")) {
                    throw SellerApi.refused("手机号码格式错误");
                }
                store.issueCode(phone);
                return obj();
            }
        });
        api.route("/user_user/login", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                return login(request);
            }
        });
        api.route("/user_user/shops", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                List<Object> rows = new ArrayList<>();
                for (Store.Shop shop : store.shopsOf(request.user())) {
                    rows.add(obj("shopId", shop.shopId, "name", shop.name, "desc", shop.desc,
                            "logo", shop.logo, "platformName", shop.platformName));
                }
                return SellerApi.page(rows, request, PAGE_SIZE);
            }
        });
        api.route("/user_user/partners", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                List<Object> rows = new ArrayList<>();
                for (Store.Partner partner : store.partnersOf(request.user())) {
                    rows.add(obj("partnerId", partner.partnerId, "name", partner.name,
                            "platformName", partner.platformName));
                }
                return SellerApi.page(rows, request, PAGE_SIZE);
            }
        });
        api.route("/user_user/select_shop", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.User user = request.user();
                Store.Shop shop = store.shop(request.require("shopId"));
                if (shop == null || !user.userId.equals(shop.ownerId)) {
                    throw SellerApi.refused("店铺不存在");
                }
                return select(user, request.param("sign"), shop);
            }
        });
        api.route("/user_user/select_partner", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.User user = request.user();
                Store.Partner partner = store.partner(request.require("partnerId"));
                if (partner == null || !user.userId.equals(partner.userId)) {
                    throw SellerApi.refused("合作伙伴不存在");
                }
                return select(user, request.param("sign"), store.shop(partner.shopId));
            }
        });
        api.route("/index", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                return shopHome(request.shop());
            }
        });
        api.route("/user_user/setpushtoken", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                request.user().deviceToken = request.require("deviceToken");
                return obj();
            }
        });
        api.route("/version", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                return obj("versionCode", store.appVersionCode, "versionName", store.appVersionName,
                        "desc", "版本 " + store.appVersionName, "url", "https://shop.example/app.apk");
            }
        });
        api.route("/upload/img", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                // No sign needed: registration uploads its avatar before the seller has one.
                String url = request.file("image");
                if (url == null) {
                    throw new SellerApi.Refusal(SellerApi.CODE_MISSING, "请选择图片");
                }
                return obj("url", url);
            }
        });
    }

    /** Password login; the verify code last sent to the phone is taken as the password too. */
    private Object login(SellerApi.Request request) {
        String phone = request.require("phone");
        String password = request.require("password");
        String countryCode = request.param("countryCode");
        Store.User user = store.userByPhone(phone);
        if (user == null || (countryCode != null && !countryCode.equals(user.countryCode))
                || !(password.equals(user.password) || store.takeCode(phone, password))) {
            throw SellerApi.refused("账号或密码错误");
        }
        return obj("user", obj("userId", user.userId, "sign", store.newSign(user)));
    }

    /** Makes shop the seller's current one; the answer is ShopSelectedResultBean. */
    private Object select(Store.User user, String sign, Store.Shop shop) {
        user.currentShopId = shop.shopId;
        return obj("userId", user.userId, "sign", sign, "shopId", shop.shopId, "platformId", shop.platformId);
    }

    /** ShopHomeBean: the shop, today's figures counted from the store, and the function entries. */
    private Object shopHome(Store.Shop shop) {
        long from = Store.startOfToday();
        long to = from + 24L * 60 * 60 * 1000;
        long paidAmount = 0;
        int paidOrders = 0;
        int paidItems = 0;
        int waitShip = 0;
        for (Store.Order order : store.orders) {
            if (!order.shopId.equals(shop.shopId)) {
                continue;
            }
            if (Store.ORDER_WAIT_SHIP.equals(order.status)) {
                waitShip++;
            }
            if (order.paidAt >= from && order.paidAt < to) {
                paidAmount += order.amount;
                paidOrders++;
                for (Store.OrderLine line : order.lines) {
                    paidItems += line.quantity;
                }
            }
        }
        Set<String> visitors = new HashSet<>();
        for (Store.Visit visit : store.visits) {
            if (visit.shopId.equals(shop.shopId) && visit.time >= from && visit.time < to) {
                visitors.add(visit.visitorId);
            }
        }

        List<Object> modules = new ArrayList<>();
        for (String[] module : MODULES) {
            String route = module[0];
            if (!shop.supportDistribution && (route.equals("distributeManage") || route.equals("distributorHome"))) {
                continue;
            }
            modules.add(obj("name", module[1], "image", icons.get(route), "link", "flylamp://" + route,
                    "badge", route.equals("orderManage") ? waitShip : 0));
        }

        String shopUrl = "https://shop.example/shop/" + shop.shopId;
        return obj("shopName", shop.name,
                "shopLink", shopLink(shop),
                "todayPaidAmount", Store.yuan(paidAmount),
                "visitorCount", String.valueOf(visitors.size()),
                "paidOrderCount", String.valueOf(paidOrders),
                "paidItemCount", String.valueOf(paidItems),
                "share", obj("shareTitle", shop.name, "shareDesc", shop.desc, "shareImg", shop.logo,
                        "shareUrl", shopUrl),
                "modules", modules,
                "config", obj("isSupportDistribution", shop.supportDistribution,
                        "distributionItemRange", shop.supportDistribution ? shop.distributionItemRange : null));
    }

    /** The link that opens the shop's web page. */
    static String shopLink(Store.Shop shop) {
        return "flylamp://webShare?url=" + encode("https://shop.example/shop/" + shop.shopId)
                + "&activityTitle=" + encode(shop.name);
    }

    static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
