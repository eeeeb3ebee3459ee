package sellerapi;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The stand-in's state, in memory and seeded at start: one seller with two shops of their own and
 * two partners (each acting for a shop on a partner platform), goods, customers, orders and shop
 * visits spread over the last days, and the images served under /img/. Requests read and change
 * it; amounts are kept in fen (cents). The server answers one request at a time while holding
 * this object's lock; tests reading it while the server runs should take the lock too.
 */
public class Store {

    public static final String SELLER_ID = "10001";
    public static final String SELLER_PHONE = "13800138000";
    public static final String SELLER_PASSWORD = "123456";
    public static final String SELLER_COUNTRY_CODE = "86";

    public static final String SHOP_1_ID = "101";
    public static final String SHOP_1_NAME = "优选旗舰店";
    public static final String SHOP_1_PLATFORM_ID = "1";
    public static final String SHOP_2_ID = "102";
    public static final String SHOP_2_NAME = "城南生活馆";
    public static final String SHOP_2_PLATFORM_ID = "2";

    public static final String PARTNER_1_ID = "201";
    public static final String PARTNER_1_NAME = "星河百货";
    public static final String PARTNER_1_SHOP_ID = "103";
    public static final String PARTNER_2_ID = "202";
    public static final String PARTNER_2_NAME = "青禾果园";
    public static final String PARTNER_2_SHOP_ID = "104";

    /** Order statuses, as the order list's tabs send them. */
    public static final String ORDER_WAIT_SHIP = "1";
    public static final String ORDER_SHIPPED = "2";
    public static final String ORDER_DONE = "3";
    public static final String ORDER_CLOSED = "4";

    private static final long DAY = 24L * 60 * 60 * 1000;

    public static class User {
        public String userId;
        public String phone;
        public String countryCode;
        public String password;
        public String deviceToken;
        /** The shop last chosen through select_shop or select_partner. */
        public String currentShopId;
        public String name;
        public String avatar;
        /** "1" male, "2" female. */
        public String gender;
        /** The third-party account bound to this seller: its type and openId. */
        public String thirdType;
        public String openId;
        /** The seller's own new-media tags in order; the first, MEDIA_TAG_RECOMMEND_ID, stays. */
        public List<String> mediaTagIds = new ArrayList<>();
    }

    public static class Shop {
        public String shopId;
        public String ownerId;
        public String name;
        public String desc;
        public String logo;
        public String platformId;
        public String platformName;
        public boolean supportDistribution;
        /** "1" or "2" while distribution is supported. */
        public String distributionItemRange;
        // Shop management: main business, contacts, location (names and the district's code) and
        // decoration (the template in use; per template id, the chosen cover URL and style id).
        public String businessId;
        public String contactName;
        public String phone;
        public String contactQq;
        public String serviceQq;
        public String province;
        public String city;
        public String district;
        public String districtCode;
        public String address;
        public String templateId;
        public final Map<String, String> templateCovers = new HashMap<>();
        public final Map<String, String> templateStyles = new HashMap<>();
        // Distribution: whether applications wait for the seller's review, and the description
        // that distributors read.
        public boolean distributorAudit;
        public String distributionInstruction;
    }

    /** A partner the seller may act for, in the partner's shop on the partner's platform. */
    public static class Partner {
        public String partnerId;
        public String userId;
        public String name;
        public String shopId;
        public String platformId;
        public String platformName;
    }

    public static class Item {
        public String itemId;
        public String shopId;
        public String name;
        public long price;
        public int stock;
        public String cover;
        public boolean onShelf;
        public long createdAt;
        /** All pictures, the cover first. */
        public List<String> covers = new ArrayList<>();
        public String categoryId;
        public String shippingTemplateId;
        /** "0": one SKU without properties; "1" or "2": SKUs with that many properties each. */
        public String propertyType = "0";
        /** price is the lowest SKU price and stock the SKUs' quantities added up. */
        public List<Sku> skus = new ArrayList<>();
        public List<String> groupIds = new ArrayList<>();
        public List<Content> content = new ArrayList<>();
        /** The distribution policy, or null. */
        public String policyId;
        /** A distribution good: the shop's distributors sell it, within each SKU's price range. */
        public boolean distribution;
        /** When the seller last stuck it to the top of the goods list; 0 when never. */
        public long stickAt;
    }

    public static class Customer {
        public String customerId;
        public String shopId;
        public String name;
        public String phone;
        public long createdAt;
    }

    public static class OrderLine {
        public String itemId;
        public String name;
        public long price;
        public int quantity;
    }

    public static class Order {
        public String orderId;
        public String shopId;
        public String customerId;
        public List<OrderLine> lines = new ArrayList<>();
        /** The lines and the freight. */
        public long amount;
        public long freight;
        public String status;
        public long createdAt;
        /** 0 while unpaid. */
        public long paidAt;
        /** 0 while not shipped. */
        public long shippedAt;
        /** The distributor whose link sold it; null for the shop's own sale. */
        public String distributorId;
        /** Where the goods go (the consignee is the customer) and the customer's remark. */
        public String address;
        public String remark;
        /** Set when the order is shipped by express. */
        public String expressCompany;
        public String expressNo;
    }

    /** One view of a shop (or one of its goods when itemId is set) by a customer. */
    public static class Visit {
        public String shopId;
        public String visitorId;
        public String itemId;
        public long time;
        /** The distributor whose link brought the visitor; null for the shop's own pages. */
        public String distributorId;
        /** The visitor's province, null when unknown. */
        public String location;
    }

    public static class Image {
        public final byte[] bytes;
        public final String contentType;

        Image(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    public final List<User> users = new ArrayList<>();
    public final List<Shop> shops = new ArrayList<>();
    public final List<Partner> partners = new ArrayList<>();
    public final List<Item> items = new ArrayList<>();
    public final List<Customer> customers = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Visit> visits = new ArrayList<>();

    /** The newest app version that /version offers; the app's own is 1. */
    public int appVersionCode = 1;
    public String appVersionName = "1.0";

    private final Map<String, String> signs = new HashMap<>();
    private final Map<String, String> verifyCodes = new HashMap<>();
    private final Map<String, Image> images = new HashMap<>();
    private final String imageBaseUrl;
    private long lastId = 50000;

    Store(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
        seed();
    }

    /** A new id, unique in this store. */
    public String newId() {
        return String.valueOf(++lastId);
    }

    public User userByPhone(String phone) {
        for (User user : users) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    public User user(String userId) {
        for (User user : users) {
            if (user.userId.equals(userId)) {
                return user;
            }
        }
        return null;
    }

    public User userBySign(String sign) {
        return sign == null ? null : user(signs.get(sign));
    }

    /** A new sign that identifies user from now on. */
    public String newSign(User user) {
        String sign = UUID.randomUUID().toString().replace("-", "");
        signs.put(sign, user.userId);
        return sign;
    }

    /** Makes a new six-digit verify code for phone, replacing the previous one. */
    public String issueCode(String phone) {
        String code = String.format("%06d", (int) (Math.random() * 1000000));
        verifyCodes.put(phone, code);
        return code;
    }

    /** The verify code last issued for phone, or null. */
    public String verifyCode(String phone) {
        return verifyCodes.get(phone);
    }

    /** Whether code is phone's verify code; a matching code is used up. */
    public boolean takeCode(String phone, String code) {
        if (code != null && code.equals(verifyCodes.get(phone))) {
            verifyCodes.remove(phone);
            return true;
        }
        return false;
    }

    public Shop shop(String shopId) {
        for (Shop shop : shops) {
            if (shop.shopId.equals(shopId)) {
                return shop;
            }
        }
        return null;
    }

    public List<Shop> shopsOf(User user) {
        List<Shop> own = new ArrayList<>();
        for (Shop shop : shops) {
            if (user.userId.equals(shop.ownerId)) {
                own.add(shop);
            }
        }
        return own;
    }

    public Partner partner(String partnerId) {
        for (Partner partner : partners) {
            if (partner.partnerId.equals(partnerId)) {
                return partner;
            }
        }
        return null;
    }

    public List<Partner> partnersOf(User user) {
        List<Partner> list = new ArrayList<>();
        for (Partner partner : partners) {
            if (user.userId.equals(partner.userId)) {
                list.add(partner);
            }
        }
        return list;
    }

    /** Whether user owns shop or acts for it as one of their partners. */
    public boolean mayActFor(User user, Shop shop) {
        if (user.userId.equals(shop.ownerId)) {
            return true;
        }
        for (Partner partner : partnersOf(user)) {
            if (shop.shopId.equals(partner.shopId)) {
                return true;
            }
        }
        return false;
    }

    public Item item(String itemId) {
        for (Item item : items) {
            if (item.itemId.equals(itemId)) {
                return item;
            }
        }
        return null;
    }

    /** Whether the item is a distribution good: marked as one, or of a shop whose every item is one. */
    public boolean distributes(Item item) {
        return item.distribution || "2".equals(shop(item.shopId).distributionItemRange);
    }

    /** Keeps an image and returns the URL that serves it. */
    public String putImage(byte[] bytes, String contentType) {
        String id = newId();
        images.put(id, new Image(bytes, contentType));
        return imageBaseUrl + id;
    }

    public Image image(String id) {
        return images.get(id);
    }

    /** Midnight today, local time. */
    public static long startOfToday() {
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Milliseconds as a local time to the minute: "2026-12-17 16:50". */
    public static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    /** Fen as yuan with two decimals: 12850 → "128.50". */
    public static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, Math.abs(fen % 100));
    }

    /** A square PNG of one colour (0xRRGGBB) with a white square in the middle, for logos and icons. */
    public static byte[] png(int rgb) {
        int size = 96;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                boolean inner = x >= size / 3 && x < size * 2 / 3 && y >= size / 3 && y < size * 2 / 3;
                int c = inner ? 0xFFFFFF : rgb;
                raw.write(c >> 16 & 0xFF);
                raw.write(c >> 8 & 0xFF);
                raw.write(c & 0xFF);
            }
        }
        try {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            DeflaterOutputStream deflater = new DeflaterOutputStream(zipped);
            deflater.write(raw.toByteArray());
            deflater.close();
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(size);
            h.writeInt(size);
            h.write(new byte[]{8, 2, 0, 0, 0});
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", zipped.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    private void seed() {
        User seller = new User();
        seller.userId = SELLER_ID;
        seller.phone = SELLER_PHONE;
        seller.countryCode = SELLER_COUNTRY_CODE;
        seller.password = SELLER_PASSWORD;
        users.add(seller);

        Shop shop1 = addShop(SHOP_1_ID, SELLER_ID, SHOP_1_NAME, "精选好物，次日发货", 0xE8554E,
                SHOP_1_PLATFORM_ID, "自营商城");
        shop1.supportDistribution = true;
        shop1.distributionItemRange = "1";
        Shop shop2 = addShop(SHOP_2_ID, SELLER_ID, SHOP_2_NAME, "家居日用，品质生活", 0x3A8EE6,
                SHOP_2_PLATFORM_ID, "社区微店");
        addShop(PARTNER_1_SHOP_ID, "10002", PARTNER_1_NAME, "百货批发", 0x8E6CEF, "3", "星河供货平台");
        addShop(PARTNER_2_SHOP_ID, "10003", PARTNER_2_NAME, "产地直发水果", 0x4CAF50, "4", "青禾农场");
        addPartner(PARTNER_1_ID, PARTNER_1_NAME, PARTNER_1_SHOP_ID);
        addPartner(PARTNER_2_ID, PARTNER_2_NAME, PARTNER_2_SHOP_ID);

        long today = startOfToday();
        Item tea = addItem(shop1, "明前龙井茶 250g", 12800, 50, 0x7CB342, today - 30 * DAY);
        Item cup = addItem(shop1, "手工陶瓷茶杯", 3900, 120, 0xA1887F, today - 20 * DAY);
        Item towel = addItem(shop1, "纯棉毛巾三条装", 2990, 200, 0x4FC3F7, today - 10 * DAY);
        Item lamp = addItem(shop2, "北欧台灯", 15900, 30, 0xFFB300, today - 15 * DAY);
        addItem(shop2, "收纳箱 大号", 4500, 80, 0x90A4AE, today - 5 * DAY);

        Customer wang = addCustomer(shop1, "王芳", "13900000001", today - 25 * DAY);
        Customer zhang = addCustomer(shop1, "张伟", "13900000002", today - 12 * DAY);
        Customer liu = addCustomer(shop1, "刘洋", "13900000003", today - 3 * DAY);
        Customer chen = addCustomer(shop1, "陈静", "13900000004", today - DAY);
        Customer zhao = addCustomer(shop2, "赵磊", "13900000005", today - 8 * DAY);

        // Today: three paid orders and one closed one in shop 1, one paid order in shop 2.
        long hour = 60L * 60 * 1000;
        addOrder(shop1, wang, ORDER_WAIT_SHIP, today + hour, tea, 1, cup, 2);
        addOrder(shop1, zhang, ORDER_WAIT_SHIP, today + 2 * hour, towel, 3);
        addOrder(shop1, chen, ORDER_SHIPPED, today + 3 * hour, cup, 1);
        addOrder(shop1, liu, ORDER_CLOSED, today + 4 * hour, tea, 2);
        addOrder(shop2, zhao, ORDER_WAIT_SHIP, today + 2 * hour, lamp, 1);
        // Earlier days.
        addOrder(shop1, wang, ORDER_DONE, today - 6 * DAY, towel, 2);
        addOrder(shop1, zhang, ORDER_DONE, today - 4 * DAY, tea, 1);
        addOrder(shop1, liu, ORDER_SHIPPED, today - DAY, cup, 4);
        addOrder(shop2, zhao, ORDER_DONE, today - 7 * DAY, lamp, 1);

        addVisit(shop1, wang, tea, today + hour / 2);
        addVisit(shop1, wang, cup, today + hour / 2 + 60000);
        addVisit(shop1, zhang, towel, today + hour + hour / 2);
        addVisit(shop1, chen, null, today + 2 * hour);
        addVisit(shop1, chen, cup, today + 2 * hour + 60000);
        addVisit(shop1, liu, tea, today + 3 * hour);
        addVisit(shop1, "visitor-guest-1", null, today + 5 * hour);
        addVisit(shop2, zhao, lamp, today + hour);
        addVisit(shop1, wang, towel, today - 6 * DAY);
        addVisit(shop1, zhang, tea, today - 4 * DAY);
        addVisit(shop1, liu, cup, today - DAY);
        addVisit(shop2, zhao, lamp, today - 7 * DAY);
        // Assets count the orders above, before statistics adds one.
        seedAssets();
        seedStatistics();
        seedMine();
        seedGoodsAdd();
        seedSales();
        seedShopManage();
        seedNewMedia();
        seedOrders();
        seedGoodsManage();
        seedDistribution();
    }

    private Shop addShop(String shopId, String ownerId, String name, String desc, int colour,
                         String platformId, String platformName) {
        Shop shop = new Shop();
        shop.shopId = shopId;
        shop.ownerId = ownerId;
        shop.name = name;
        shop.desc = desc;
        shop.logo = putImage(png(colour), "image/png");
        shop.platformId = platformId;
        shop.platformName = platformName;
        shops.add(shop);
        return shop;
    }

    private void addPartner(String partnerId, String name, String shopId) {
        Shop shop = shop(shopId);
        Partner partner = new Partner();
        partner.partnerId = partnerId;
        partner.userId = SELLER_ID;
        partner.name = name;
        partner.shopId = shopId;
        partner.platformId = shop.platformId;
        partner.platformName = shop.platformName;
        partners.add(partner);
    }

    private Item addItem(Shop shop, String name, long price, int stock, int colour, long createdAt) {
        Item item = new Item();
        item.itemId = newId();
        item.shopId = shop.shopId;
        item.name = name;
        item.price = price;
        item.stock = stock;
        item.cover = putImage(png(colour), "image/png");
        item.onShelf = true;
        item.createdAt = createdAt;
        items.add(item);
        return item;
    }

    private Customer addCustomer(Shop shop, String name, String phone, long createdAt) {
        Customer customer = new Customer();
        customer.customerId = newId();
        customer.shopId = shop.shopId;
        customer.name = name;
        customer.phone = phone;
        customer.createdAt = createdAt;
        customers.add(customer);
        return customer;
    }

    /** itemsAndQuantities alternates Item and quantity. A closed order stays unpaid. */
    private void addOrder(Shop shop, Customer customer, String status, long createdAt, Object... itemsAndQuantities) {
        Order order = new Order();
        order.orderId = newId();
        order.shopId = shop.shopId;
        order.customerId = customer.customerId;
        for (int i = 0; i < itemsAndQuantities.length; i += 2) {
            Item item = (Item) itemsAndQuantities[i];
            OrderLine line = new OrderLine();
            line.itemId = item.itemId;
            line.name = item.name;
            line.price = item.price;
            line.quantity = (Integer) itemsAndQuantities[i + 1];
            order.lines.add(line);
            order.amount += line.price * line.quantity;
        }
        order.status = status;
        order.createdAt = createdAt;
        order.paidAt = ORDER_CLOSED.equals(status) ? 0 : createdAt + 5 * 60 * 1000;
        orders.add(order);
    }

    private void addVisit(Shop shop, Customer customer, Item item, long time) {
        addVisit(shop, customer.customerId, item, time);
    }

    private void addVisit(Shop shop, String visitorId, Item item, long time) {
        Visit visit = new Visit();
        visit.shopId = shop.shopId;
        visit.visitorId = visitorId;
        visit.itemId = item == null ? null : item.itemId;
        visit.time = time;
        visits.add(visit);
    }

    // ---- Statistics ----

    private static final String[] LOCATIONS = {"浙江", "上海", "江苏"};

    /**
     * Shipping times and visitor provinces of the seeded orders and visits, and two days ago in
     * shop 1 one order and two visits that came through a distributor.
     */
    private void seedStatistics() {
        for (Order order : orders) {
            if (ORDER_SHIPPED.equals(order.status) || ORDER_DONE.equals(order.status)) {
                order.shippedAt = order.paidAt + 60L * 60 * 1000;
            }
        }
        for (int i = 0; i < visits.size(); i++) {
            visits.get(i).location = LOCATIONS[i % LOCATIONS.length];
        }
        Shop shop1 = shop(SHOP_1_ID);
        long twoDaysAgo = startOfToday() - 2 * DAY + 10L * 60 * 60 * 1000;
        addOrder(shop1, customers.get(2), ORDER_WAIT_SHIP, twoDaysAgo, items.get(0), 1);
        orders.get(orders.size() - 1).distributorId = "301";
        for (Customer customer : customers.subList(2, 4)) {
            addVisit(shop1, customer, items.get(0), twoDaysAgo - 60000);
            visits.get(visits.size() - 1).distributorId = "301";
            visits.get(visits.size() - 1).location = "广东";
        }
    }

    // ---- Account ----

    /** An application to open a shop, as the apply form sent it. */
    public static class ShopApplication {
        public String name;
        public String phone;
        public String address;
        public String words;
        public long time;
    }

    public final List<ShopApplication> applications = new ArrayList<>();

    // ---- Mine ----

    /** The web pages that the mine tab's 联系我们, 关于我们 and 用户协议 open. */
    public String supportLink;
    public String aboutLink;
    public String protocolLink;

    private void seedMine() {
        User seller = user(SELLER_ID);
        seller.name = "周掌柜";
        seller.gender = "2";
        seller.avatar = putImage(png(0xF08A24), "image/png");
        supportLink = webLink("https://shop.example/support", "联系我们");
        aboutLink = webLink("https://shop.example/about", "关于我们");
        protocolLink = webLink("https://shop.example/protocol", "用户协议");
    }

    /** A link that opens url in the app's web screen under title. */
    private static String webLink(String url, String title) {
        try {
            return "flylamp://webShare?url=" + URLEncoder.encode(url, "UTF-8")
                    + "&activityTitle=" + URLEncoder.encode(title, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- GoodsAdd ----

    /** A category of goods; a top one has no parentId. */
    public static class Category {
        public String categoryId;
        public String parentId;
        public String name;
    }

    /** A way of charging for shipping: each rule prices some regions by piece. */
    public static class ShippingTemplate {
        public String templateId;
        public String shopId;
        public String title;
        public final List<ShippingRule> rules = new ArrayList<>();
    }

    /** A shop's group of goods; an item names its groups in groupIds. */
    public static class Group {
        public String groupId;
        public String shopId;
        public String name;
    }

    /** A SKU property of a shop's goods (such as size) and the values a SKU may have. */
    public static class Property {
        public String shopId;
        public String key;
        public List<String> values = new ArrayList<>();
    }

    public static class Policy {
        public String policyId;
        public String shopId;
        public String name;
        public String desc;
        /** Commission ratios in percent of the first, second and (optional, "") third level. */
        public String firstRatio;
        public String secondRatio;
        public String thirdRatio = "";
    }

    /** One SKU: its property values by key, its price and stock, and the distribution price range. */
    public static class Sku {
        public Map<String, String> properties = new LinkedHashMap<>();
        public long price;
        public int quantity;
        public long minPrice;
        public long maxPrice;
    }

    /** A block of an item's description: "text" with text, or "image" with image. */
    public static class Content {
        public String type;
        public String text;
        public String image;
    }

    public final List<Category> categories = new ArrayList<>();
    public final List<ShippingTemplate> shippingTemplates = new ArrayList<>();
    public final List<Group> groups = new ArrayList<>();
    public final List<Property> properties = new ArrayList<>();
    public final List<Policy> policies = new ArrayList<>();

    /** The image that url serves, or null for another URL. */
    public Image imageAt(String url) {
        return url != null && url.startsWith(imageBaseUrl) ? image(url.substring(imageBaseUrl.length())) : null;
    }

    private void seedGoodsAdd() {
        String[][] tree = {{"食品", "茶叶", "零食"}, {"家居", "杯具", "纺织", "灯具"}, {"服装", "上衣", "裤装"}, {"其他"}};
        for (String[] names : tree) {
            String parentId = null;
            for (String name : names) {
                Category category = new Category();
                category.categoryId = newId();
                category.parentId = parentId;
                category.name = name;
                categories.add(category);
                parentId = parentId == null ? category.categoryId : parentId;
            }
        }
        for (Shop shop : shops) {
            ShippingTemplate free = new ShippingTemplate();
            free.templateId = newId();
            free.shopId = shop.shopId;
            free.title = "全国包邮";
            shippingTemplates.add(free);
            addGroup(shop, "新品");
            addGroup(shop, "热卖");
            addProperty(shop, "尺码", "S", "M", "L");
            addProperty(shop, "颜色", "红色", "蓝色");
            addPolicy(shop, "标准分销", "佣金10%");
            addPolicy(shop, "高佣分销", "佣金20%");
        }
        for (Item item : items) {
            seedItemDetail(item);
        }
        Item tea = items.get(0);
        tea.categoryId = categoryNamed("茶叶").categoryId;
        tea.shippingTemplateId = shippingTemplates.get(0).templateId;
        tea.groupIds.add(groups.get(1).groupId);
    }

    /** A seeded item's details: one SKU, the cover as its picture, its name as its text. */
    private void seedItemDetail(Item item) {
        item.covers.add(item.cover);
        Sku sku = new Sku();
        sku.price = item.price;
        sku.quantity = item.stock;
        item.skus.add(sku);
        Content text = new Content();
        text.type = "text";
        text.text = item.name;
        item.content.add(text);
    }

    public Category categoryNamed(String name) {
        for (Category category : categories) {
            if (category.name.equals(name)) {
                return category;
            }
        }
        return null;
    }

    private void addGroup(Shop shop, String name) {
        Group group = new Group();
        group.groupId = newId();
        group.shopId = shop.shopId;
        group.name = name;
        groups.add(group);
    }

    private void addProperty(Shop shop, String key, String... values) {
        Property property = new Property();
        property.shopId = shop.shopId;
        property.key = key;
        property.values.addAll(Arrays.asList(values));
        properties.add(property);
    }

    private void addPolicy(Shop shop, String name, String desc) {
        Policy policy = new Policy();
        policy.policyId = newId();
        policy.shopId = shop.shopId;
        policy.name = name;
        policy.desc = desc;
        policies.add(policy);
    }

    // ---- Assets ----

    public static final String WITHDRAW_WAITING = "0";
    public static final String WITHDRAW_PAID = "1";
    public static final String WITHDRAW_REFUSED = "2";

    /** A shop's income from an order, or a refund it paid back; amount in fen. */
    public static class AssetEntry {
        public String shopId;
        public boolean refund;
        public String name;
        public String icon;
        public long amount;
        public long time;
        public String orderId;
    }

    /** A distributor's request to be paid their commission by a shop; amount in fen. */
    public static class Withdrawal {
        public String withdrawId;
        public String shopId;
        public String name;
        public String avatar;
        /** "1" Alipay, "2" WeChat, "3" bank card. */
        public String accountType;
        public String accountName;
        public String accountNumber;
        public String bankName;
        public long amount;
        public long time;
        public String status = WITHDRAW_WAITING;
        /** The seller's note on paying, or the reason for refusing. */
        public String desc;
        /** The transfer proof images of a paid one. */
        public List<String> images = new ArrayList<>();
        public long handledAt;
    }

    /** A position of the mall's partner programme, under parentId (null at the top); price in fen. */
    public static class PartnerLevel {
        public String levelId;
        public String name;
        public String parentId;
        public long price;
        /** The position's commission on the sales it makes. */
        public String tradeRatio;
        /** What the position earns from a contract sold below it. */
        public String superiorRatio;
    }

    /** A user's own position in the partner programme, the partner above them and what they paid. */
    public static class PartnerMember {
        public String userId;
        public String levelId;
        public String parentName;
        public String parentPhone;
        public long paid;
    }

    public final List<AssetEntry> assetEntries = new ArrayList<>();
    public final List<Withdrawal> withdrawals = new ArrayList<>();
    public final List<PartnerLevel> partnerLevels = new ArrayList<>();
    public final List<PartnerMember> partnerMembers = new ArrayList<>();
    /** What the introducers of a new partner earn, the direct introducer first. */
    public final List<String> introducerRatios = new ArrayList<>();

    public Withdrawal withdrawal(String withdrawId) {
        for (Withdrawal withdrawal : withdrawals) {
            if (withdrawal.withdrawId.equals(withdrawId)) {
                return withdrawal;
            }
        }
        return null;
    }

    public PartnerLevel partnerLevel(String levelId) {
        for (PartnerLevel level : partnerLevels) {
            if (level.levelId.equals(levelId)) {
                return level;
            }
        }
        return null;
    }

    /** Shop 1's income from its paid orders, two refunds, three withdrawals waiting and six handled. */
    private void seedAssets() {
        for (Order order : orders) {
            if (order.shopId.equals(SHOP_1_ID) && order.paidAt > 0) {
                addAssetEntry(order, false, order.amount, order.paidAt);
            }
        }
        addAssetEntry(orders.get(5), true, 2990, orders.get(5).paidAt + 2 * DAY);
        addAssetEntry(orders.get(7), true, 3900, orders.get(7).paidAt + DAY / 2);

        long now = System.currentTimeMillis();
        String[][] people = {
                {"周敏", "1", "zhoumin@example.com", null, "12000"},
                {"吴刚", "2", "wugang_wx", null, "8650"},
                {"郑爽", "3", "6222020200001234567", "工商银行城南支行", "30000"},
                {"孙丽", "1", "13911110001", null, "5000"},
                {"钱进", "3", "6228480000007654321", "农业银行解放路支行", "15800"},
                {"冯晓", "2", "fengxiao88", null, "4200"},
                {"陈晨", "1", "13911110002", null, "9900"},
                {"褚云", "2", "chuyun_wx", null, "2600"},
                {"卫东", "3", "6217000000001112223", "建设银行东湖支行", "20000"},
        };
        for (int i = 0; i < people.length; i++) {
            Withdrawal withdrawal = new Withdrawal();
            withdrawal.withdrawId = newId();
            withdrawal.shopId = SHOP_1_ID;
            withdrawal.name = people[i][0];
            withdrawal.avatar = putImage(png(0x5C6BC0 + i * 0x101010), "image/png");
            withdrawal.accountType = people[i][1];
            withdrawal.accountName = people[i][0];
            withdrawal.accountNumber = people[i][2];
            withdrawal.bankName = people[i][3];
            withdrawal.amount = Long.parseLong(people[i][4]);
            withdrawal.time = now - (i + 1) * DAY / 3;
            // The first three wait; of the others, every third was refused and the rest were paid.
            if (i >= 3) {
                withdrawal.handledAt = withdrawal.time + DAY / 6;
                if (i % 3 == 2) {
                    withdrawal.status = WITHDRAW_REFUSED;
                    withdrawal.desc = "账户信息有误";
                } else {
                    withdrawal.status = WITHDRAW_PAID;
                    withdrawal.images.add(putImage(png(0x26A69A), "image/png"));
                }
            }
            withdrawals.add(withdrawal);
        }

        addPartnerLevel("1", "城市合伙人", null, 2000000, "15%", "3%");
        addPartnerLevel("2", "区县合伙人", "1", 800000, "12%", "5%");
        addPartnerLevel("3", "社区合伙人", "2", 200000, "10%", "8%");
        addPartnerLevel("4", "店长", "3", 50000, "8%", null);
        introducerRatios.add("10%");
        introducerRatios.add("5%");
        PartnerMember member = new PartnerMember();
        member.userId = SELLER_ID;
        member.levelId = "3";
        member.parentName = "李明";
        member.parentPhone = "13700000001";
        member.paid = 200000;
        partnerMembers.add(member);
    }

    /** Enters an order's income, or a refund paid back on it, in its shop's assets. */
    public void addAssetEntry(Order order, boolean refund, long amount, long time) {
        OrderLine line = order.lines.get(0);
        AssetEntry entry = new AssetEntry();
        entry.shopId = order.shopId;
        entry.refund = refund;
        entry.name = (refund ? "退款：" : "订单收入：") + line.name;
        // The good may since have been deleted.
        Item item = item(line.itemId);
        entry.icon = item == null ? null : item.cover;
        entry.amount = amount;
        entry.time = time;
        entry.orderId = order.orderId;
        assetEntries.add(entry);
    }

    private void addPartnerLevel(String levelId, String name, String parentId, long price, String tradeRatio,
                                 String superiorRatio) {
        PartnerLevel level = new PartnerLevel();
        level.levelId = levelId;
        level.name = name;
        level.parentId = parentId;
        level.price = price;
        level.tradeRatio = tradeRatio;
        level.superiorRatio = superiorRatio;
        partnerLevels.add(level);
    }

    // ---- Sales ----

    /**
     * A coupon of a shop. Amounts in fen, times in seconds; a coupon has a fixed face value, or
     * (faceWorth 0) a random one between minWorth and maxWorth.
     */
    public static class Coupon {
        public String couponId;
        public String shopId;
        public String name;
        public long faceWorth;
        public long minWorth;
        public long maxWorth;
        /** How many are issued. */
        public int maxNum;
        public long startTime;
        public long endTime;
        /** How many each customer may take; 0: no limit. */
        public int receiveNum;
        /** Whether customers may share it. */
        public boolean extension;
        /** The least order amount; 0: none. */
        public long orderPrice;
        /** Whether it is only for goods bought at their original price. */
        public boolean originalPrice;
        public String introduction;
        /** The goods it is limited to; empty: all goods. */
        public List<String> items = new ArrayList<>();
        /** How many customers took, and how many used. */
        public int sendNum;
        public int usedNum;
        /** Made invalid by the seller before its end. */
        public boolean invalidated;
    }

    /** A full-reduction discount: an order of at least price gets the reduction and the rest. */
    public static class Reduction {
        public String reduceId;
        public String shopId;
        public String name;
        public long startTime;
        public long endTime;
        public long price;
        public long reduce;
        public boolean shipFree;
        public int point;
        /** The coupon given with the order, or null. */
        public String couponId;
        /** The goods it is limited to; empty: all goods. */
        public List<String> items = new ArrayList<>();
    }

    public final List<Coupon> coupons = new ArrayList<>();
    public final List<Reduction> reductions = new ArrayList<>();

    public Coupon coupon(String couponId) {
        for (Coupon coupon : coupons) {
            if (coupon.couponId.equals(couponId)) {
                return coupon;
            }
        }
        return null;
    }

    public Reduction reduction(String reduceId) {
        for (Reduction reduction : reductions) {
            if (reduction.reduceId.equals(reduceId)) {
                return reduction;
            }
        }
        return null;
    }

    /** A coupon of a fixed face value running between the times (seconds), each taken once. */
    public Coupon addCoupon(String shopId, String name, long faceWorth, long orderPrice, long startTime, long endTime) {
        Coupon coupon = new Coupon();
        coupon.couponId = newId();
        coupon.shopId = shopId;
        coupon.name = name;
        coupon.faceWorth = faceWorth;
        coupon.orderPrice = orderPrice;
        coupon.startTime = startTime;
        coupon.endTime = endTime;
        coupon.maxNum = 100;
        coupon.receiveNum = 1;
        coupon.extension = true;
        coupons.add(coupon);
        return coupon;
    }

    /** A reduction of an order of at least price by reduce, running between the times (seconds). */
    public Reduction addReduction(String shopId, String name, long price, long reduce, long startTime, long endTime) {
        Reduction reduction = new Reduction();
        reduction.reduceId = newId();
        reduction.shopId = shopId;
        reduction.name = name;
        reduction.price = price;
        reduction.reduce = reduce;
        reduction.startTime = startTime;
        reduction.endTime = endTime;
        reductions.add(reduction);
        return reduction;
    }

    /** In each shop-1 list a coupon and a discount not started, running and ended; one of each in shop 2. */
    private void seedSales() {
        long today = startOfToday() / 1000;
        long day = DAY / 1000;
        Coupon newcomer = addCoupon(SHOP_1_ID, "新客立减券", 1000, 10000, today - 10 * day, today + 20 * day);
        newcomer.sendNum = 12;
        newcomer.usedNum = 3;
        Coupon free = addCoupon(SHOP_1_ID, "无门槛5元券", 500, 0, today - 3 * day, today + 30 * day);
        free.maxNum = 200;
        free.receiveNum = 2;
        free.sendNum = 40;
        free.usedNum = 18;
        addCoupon(SHOP_1_ID, "元旦预热券", 2000, 20000, today + 10 * day, today + 40 * day);
        addCoupon(SHOP_1_ID, "双十一券", 3000, 30000, today - 60 * day, today - 30 * day).sendNum = 80;
        addCoupon(SHOP_2_ID, "开业酬宾券", 800, 5000, today - day, today + 10 * day);

        addReduction(SHOP_1_ID, "满99包邮", 9900, 0, today - 5 * day, today + 25 * day).shipFree = true;
        Reduction gift = addReduction(SHOP_1_ID, "满300送好礼", 30000, 3000, today - 2 * day, today + 12 * day);
        gift.point = 100;
        gift.couponId = newcomer.couponId;
        addReduction(SHOP_1_ID, "满200减20", 20000, 2000, today + 7 * day, today + 21 * day);
        addReduction(SHOP_1_ID, "国庆满减", 30000, 5000, today - 80 * day, today - 70 * day);
        addReduction(SHOP_2_ID, "满50包邮", 5000, 0, today - day, today + 30 * day).shipFree = true;
    }

    // ---- ShopManage ----

    /** A main business that a shop may choose. */
    public static class Business {
        public String businessId;
        public String name;
    }

    /** A shop template with its preview; a shop without its own cover for it shows defaultCover. */
    public static class Template {
        public String templateId;
        public String title;
        public String cover;
        public String defaultCover;
    }

    /** A goods list style that any template may show its goods in. */
    public static class GoodsListStyle {
        public String styleId;
        public String name;
        public String cover;
    }

    /** A province, city or district with the regions within it, as /utils_region answers it. */
    public static class Region {
        public String name;
        public String code;
        public List<Region> list = new ArrayList<>();
    }

    public final List<Business> businesses = new ArrayList<>();
    public final List<Template> templates = new ArrayList<>();
    public final List<GoodsListStyle> goodsListStyles = new ArrayList<>();
    /** URLs of the ready-made shop covers. */
    public final List<String> shopCovers = new ArrayList<>();
    /** The provinces. */
    public final List<Region> regions = new ArrayList<>();

    public Business business(String businessId) {
        for (Business business : businesses) {
            if (business.businessId.equals(businessId)) {
                return business;
            }
        }
        return null;
    }

    public Template template(String templateId) {
        for (Template template : templates) {
            if (template.templateId.equals(templateId)) {
                return template;
            }
        }
        return null;
    }

    public GoodsListStyle goodsListStyle(String styleId) {
        for (GoodsListStyle style : goodsListStyles) {
            if (style.styleId.equals(styleId)) {
                return style;
            }
        }
        return null;
    }

    /** Province, city and district of a district's code, or null when no district has it. */
    public Region[] regionPath(String districtCode) {
        for (Region province : regions) {
            for (Region city : province.list) {
                for (Region district : city.list) {
                    if (district.code.equals(districtCode)) {
                        return new Region[]{province, city, district};
                    }
                }
            }
        }
        return null;
    }

    private void seedShopManage() {
        String[] businessNames = {"服装鞋包", "食品生鲜", "家居日用", "数码家电", "美妆个护"};
        for (int i = 0; i < businessNames.length; i++) {
            Business business = new Business();
            business.businessId = String.valueOf(301 + i);
            business.name = businessNames[i];
            businesses.add(business);
        }
        int[] coverColours = {0xEF9A9A, 0x90CAF9, 0xA5D6A7, 0xFFE082};
        for (int colour : coverColours) {
            shopCovers.add(putImage(png(colour), "image/png"));
        }
        String[] templateTitles = {"经典模板", "简约模板", "节日模板"};
        int[] templateColours = {0xFF8A65, 0x4DB6AC, 0xE57373};
        for (int i = 0; i < templateTitles.length; i++) {
            Template template = new Template();
            template.templateId = String.valueOf(401 + i);
            template.title = templateTitles[i];
            template.cover = putImage(png(templateColours[i]), "image/png");
            template.defaultCover = shopCovers.get(i);
            templates.add(template);
        }
        String[] styleNames = {"大图模式", "双列模式", "列表模式"};
        int[] styleColours = {0x9575CD, 0x64B5F6, 0xAED581};
        for (int i = 0; i < styleNames.length; i++) {
            GoodsListStyle style = new GoodsListStyle();
            style.styleId = String.valueOf(501 + i);
            style.name = styleNames[i];
            style.cover = putImage(png(styleColours[i]), "image/png");
            goodsListStyles.add(style);
        }
        Region zhejiang = addRegion(regions, "浙江省", "330000");
        Region hangzhou = addRegion(zhejiang.list, "杭州市", "330100");
        addRegion(hangzhou.list, "西湖区", "330106");
        addRegion(hangzhou.list, "滨江区", "330108");
        addRegion(addRegion(zhejiang.list, "宁波市", "330200").list, "海曙区", "330203");
        Region guangdong = addRegion(regions, "广东省", "440000");
        Region guangzhou = addRegion(guangdong.list, "广州市", "440100");
        addRegion(guangzhou.list, "越秀区", "440104");
        addRegion(guangzhou.list, "天河区", "440106");
        addRegion(addRegion(guangdong.list, "深圳市", "440300").list, "南山区", "440305");

        // Shop 1 has its business, contacts and place; every shop starts on the first template.
        Shop shop1 = shop(SHOP_1_ID);
        shop1.businessId = "302";
        shop1.contactName = "李明";
        shop1.phone = "13900001111";
        shop1.contactQq = "10001";
        shop1.province = "浙江省";
        shop1.city = "杭州市";
        shop1.district = "西湖区";
        shop1.districtCode = "330106";
        shop1.address = "文三路 100 号";
        for (Shop shop : shops) {
            shop.templateId = templates.get(0).templateId;
        }
    }

    private static Region addRegion(List<Region> list, String name, String code) {
        Region region = new Region();
        region.name = name;
        region.code = code;
        list.add(region);
        return region;
    }

    // ---- NewMedia ----

    /** The first of every seller's own tags: it lists every article and cannot be deleted. */
    public static final String MEDIA_TAG_RECOMMEND_ID = "900";

    /** A new-media tag; the tag lists group tags by category (none for the recommended tag). */
    public static class MediaTag {
        public String tagId;
        public String name;
        public String category;
    }

    /** An article of the new-media tab; shares counts the shares reported by its callback. */
    public static class Media {
        public String mediaId;
        public String title;
        public String desc;
        public String icon;
        public long publishedAt;
        public List<String> tagIds = new ArrayList<>();
        public int shares;
    }

    public final List<MediaTag> mediaTags = new ArrayList<>();
    public final List<Media> medias = new ArrayList<>();

    public MediaTag mediaTag(String tagId) {
        for (MediaTag tag : mediaTags) {
            if (tag.tagId.equals(tagId)) {
                return tag;
            }
        }
        return null;
    }

    public Media media(String mediaId) {
        for (Media media : medias) {
            if (media.mediaId.equals(mediaId)) {
                return media;
            }
        }
        return null;
    }

    /** Adds an article published daysAgo, tagged with the tags of the given names. */
    public Media addMedia(String title, String desc, int colour, int daysAgo, String... tagNames) {
        Media media = new Media();
        media.mediaId = newId();
        media.title = title;
        media.desc = desc;
        media.icon = putImage(png(colour), "image/png");
        media.publishedAt = startOfToday() - daysAgo * DAY + 9 * 60 * 60 * 1000L;
        for (String name : tagNames) {
            for (MediaTag tag : mediaTags) {
                if (tag.name.equals(name)) {
                    media.tagIds.add(tag.tagId);
                }
            }
        }
        medias.add(media);
        return media;
    }

    private void seedNewMedia() {
        MediaTag recommend = new MediaTag();
        recommend.tagId = MEDIA_TAG_RECOMMEND_ID;
        recommend.name = "推荐";
        mediaTags.add(recommend);
        String[][] categories = {
                {"行业", "电商", "零售", "物流"},
                {"运营", "营销", "直播", "社群"},
                {"生活", "美食", "家居", "旅行"},
                {"商品", "茶叶", "水果", "数码"},
        };
        for (String[] category : categories) {
            for (int i = 1; i < category.length; i++) {
                MediaTag tag = new MediaTag();
                tag.tagId = newId();
                tag.name = category[i];
                tag.category = category[0];
                mediaTags.add(tag);
            }
        }
        User seller = user(SELLER_ID);
        seller.mediaTagIds.add(MEDIA_TAG_RECOMMEND_ID);
        seller.mediaTagIds.add(mediaTags.get(1).tagId);
        seller.mediaTagIds.add(mediaTags.get(4).tagId);

        addMedia("小店开业第一周怎么推广", "从朋友圈到社群，七天拉来第一批顾客", 0xFF7043, 0, "营销", "电商");
        addMedia("直播带货前的五项准备", "选品、脚本、灯光、库存和售后", 0xEC407A, 1, "直播", "营销");
        addMedia("明前龙井的挑选与冲泡", "看叶形、闻香气，再说水温", 0x7CB342, 2, "茶叶");
        addMedia("社群运营：把老顾客留下来", "每周一次的小活动比满减更有用", 0x29B6F6, 3, "社群");
        addMedia("发货快慢如何影响复购", "次日达的顾客，回头率高出一倍", 0x8D6E63, 4, "物流", "电商");
        addMedia("应季水果的包装与保鲜", "冷链之外，包装也决定了差评率", 0x66BB6A, 5, "水果");
        addMedia("门店生意搬到线上的三步", "从会员到小程序，老店也能开网店", 0x5C6BC0, 6, "零售", "电商");
    }

    // ---- Orders ----

    /** Refund statuses, as the refund screens read them. */
    public static final int REFUND_APPLIED = 1;
    public static final int REFUND_DONE = 3;
    public static final int REFUND_REFUSED = 6;

    /** A customer's request for money back on an order, and what was said about it. */
    public static class Refund {
        public String orderId;
        /** What the customer asks for, in fen; at most this much may be refunded. */
        public long amount;
        public int status;
        public long appliedAt;
        /** When an unanswered request is accepted by itself. */
        public long expireAt;
        /** The customer's account the money goes to: 1 Alipay, 2 WeChat, 3 bank card. */
        public String accountType;
        public String accountName;
        public String accountNumber;
        public long refundedAmount;
        public long refundedAt;
        public final List<RefundStep> steps = new ArrayList<>();
    }

    /** One step of a refund: the customer's (type 1) or the seller's (type 2). */
    public static class RefundStep {
        public int type;
        public String title;
        public String desc;
        public long time;
        public List<String> images = new ArrayList<>();
    }

    public static class ShippingRule {
        public String regions;
        public int first;
        public long firstFee;
        public int extra;
        public long extraFee;
    }

    public final List<Refund> refunds = new ArrayList<>();
    public final List<String> shippingCompanies = new ArrayList<>();

    public Order order(String orderId) {
        for (Order order : orders) {
            if (order.orderId.equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    public Refund refund(String orderId) {
        for (Refund refund : refunds) {
            if (refund.orderId.equals(orderId)) {
                return refund;
            }
        }
        return null;
    }

    public Customer customer(String customerId) {
        for (Customer customer : customers) {
            if (customer.customerId.equals(customerId)) {
                return customer;
            }
        }
        return null;
    }

    /** Addresses, freight and remarks of the seeded orders, a customer's refund and the shipping setup. */
    private void seedOrders() {
        for (Order order : orders) {
            order.address = "上海市浦东新区世纪大道" + (100 + customers.indexOf(customer(order.customerId))) + "号";
            // Shop 2 charges 10.00 freight an order.
            order.freight = order.shopId.equals(SHOP_2_ID) ? 1000 : 0;
            order.amount += order.freight;
        }
        orders.get(0).remark = "请尽快发货";
        Order shipped = orders.get(2);
        shipped.expressCompany = "顺丰速运";
        shipped.expressNo = "SF1000000001";

        // 陈静 asks for the money back for a broken cup of the order shipped today.
        Customer chen = customer(shipped.customerId);
        Refund refund = new Refund();
        refund.orderId = shipped.orderId;
        refund.amount = shipped.amount;
        refund.status = REFUND_APPLIED;
        refund.appliedAt = shipped.createdAt + 60L * 60 * 1000;
        refund.expireAt = refund.appliedAt + 2 * DAY;
        refund.accountType = "1";
        refund.accountName = chen.name;
        refund.accountNumber = chen.phone;
        RefundStep step = new RefundStep();
        step.type = 1;
        step.title = "买家申请退款";
        step.desc = "退款原因：商品破损，退款金额：" + yuan(refund.amount) + "元";
        step.time = refund.appliedAt;
        step.images.add(putImage(png(0xB0BEC5), "image/png"));
        refund.steps.add(step);
        refunds.add(refund);

        shippingCompanies.add("顺丰速运");
        shippingCompanies.add("中通快递");
        shippingCompanies.add("圆通速递");
        shippingCompanies.add("韵达快递");
        shippingCompanies.add("EMS");

        // Shop 1's 全国包邮, seeded with the goods, is free everywhere; a second template charges more far away.
        shippingTemplates.get(0).rules.add(shippingRule("全国", 0, 0));
        ShippingTemplate remote = new ShippingTemplate();
        remote.templateId = newId();
        remote.shopId = SHOP_1_ID;
        remote.title = "偏远地区加收";
        remote.rules.add(shippingRule("江浙沪皖", 0, 0));
        remote.rules.add(shippingRule("新疆 西藏", 1500, 500));
        shippingTemplates.add(remote);
    }

    private static ShippingRule shippingRule(String regions, long firstFee, long extraFee) {
        ShippingRule rule = new ShippingRule();
        rule.regions = regions;
        rule.first = 1;
        rule.firstFee = firstFee;
        rule.extra = 1;
        rule.extraFee = extraFee;
        return rule;
    }

    // ---- GoodsManage ----

    /** Shop 1's goods off the shelf: one of its own and one distribution good. */
    private void seedGoodsManage() {
        Shop shop1 = shop(SHOP_1_ID);
        long today = startOfToday();
        Item pitcher = addItem(shop1, "玻璃公道杯", 2600, 40, 0x80DEEA, today - 6 * DAY);
        Item puer = addItem(shop1, "云南普洱茶饼 357g", 19800, 30, 0x6D4C41, today - 4 * DAY);
        puer.distribution = true;
        puer.policyId = policies.get(0).policyId;
        for (Item item : Arrays.asList(pitcher, puer)) {
            item.onShelf = false;
            seedItemDetail(item);
        }
        puer.skus.get(0).minPrice = 18000;
        puer.skus.get(0).maxPrice = 22000;
    }

    // ---- Distribution ----

    /** Review statuses of an application, as its detail reads them; the list's tabs count from 0. */
    public static final String APPLY_WAITING = "1";
    public static final String APPLY_ACCEPTED = "2";
    public static final String APPLY_REFUSED = "3";

    /** Someone who sells the shop's goods through their own links, and earns a commission. */
    public static class Distributor {
        public String distributorId;
        public String shopId;
        public String name;
        public String phone;
        public String avatar;
        public long createdAt;
    }

    /** An application to become a shop's distributor, made on an inviter's link. */
    public static class DistributorApply {
        public String applyId;
        public String shopId;
        public String name;
        public String phone;
        public String inviter;
        public String inviterShop;
        public long time;
        public String status = APPLY_WAITING;
        /** When the seller accepted or refused it; 0 while it waits. */
        public long settledAt;
        public String refuseReason;
    }

    public final List<Distributor> distributors = new ArrayList<>();
    public final List<DistributorApply> distributorApplies = new ArrayList<>();

    public Distributor distributor(String distributorId) {
        for (Distributor distributor : distributors) {
            if (distributor.distributorId.equals(distributorId)) {
                return distributor;
            }
        }
        return null;
    }

    public DistributorApply distributorApply(String applyId) {
        for (DistributorApply apply : distributorApplies) {
            if (apply.applyId.equals(applyId)) {
                return apply;
            }
        }
        return null;
    }

    /** Makes the applicant of apply a distributor of its shop. */
    public Distributor addDistributor(String distributorId, DistributorApply apply, long createdAt) {
        Distributor distributor = new Distributor();
        distributor.distributorId = distributorId;
        distributor.shopId = apply.shopId;
        distributor.name = apply.name;
        distributor.phone = apply.phone;
        distributor.avatar = putImage(png(0x26A69A + distributors.size() * 0x0F0F0F), "image/png");
        distributor.createdAt = createdAt;
        distributors.add(distributor);
        return distributor;
    }

    /**
     * Shop 1 reviews applications and has its description; its six distributors (301 sold the
     * order that statistics seeded) came from accepted applications; three applications wait and
     * one was refused. The policies get the ratios their descriptions tell.
     */
    private void seedDistribution() {
        Shop shop1 = shop(SHOP_1_ID);
        shop1.distributorAudit = true;
        shop1.distributionInstruction = "分销商卖出商品即得佣金，订单完成后结算。";
        long now = System.currentTimeMillis();
        String[][] people = {
                {"周敏", "13700000301"}, {"吴刚", "13700000302"}, {"郑爽", "13700000303"},
                {"孙丽", "13700000304"}, {"钱进", "13700000305"}, {"冯晓", "13700000306"},
                {"褚云", "13700000401"}, {"卫东", "13700000402"}, {"蒋欣", "13700000403"},
                {"沈涛", "13700000404"},
        };
        for (int i = 0; i < people.length; i++) {
            DistributorApply apply = new DistributorApply();
            apply.applyId = newId();
            apply.shopId = SHOP_1_ID;
            apply.name = people[i][0];
            apply.phone = people[i][1];
            apply.inviter = i == 0 ? "李明" : "周敏";
            apply.inviterShop = i == 0 ? SHOP_1_NAME : "周敏的小店";
            apply.time = now - (people.length - i) * DAY;
            if (i < 6) {
                apply.status = APPLY_ACCEPTED;
                apply.settledAt = apply.time + DAY / 2;
                addDistributor(String.valueOf(301 + i), apply, apply.settledAt);
            } else if (i == 9) {
                apply.status = APPLY_REFUSED;
                apply.settledAt = apply.time + DAY / 2;
                apply.refuseReason = "资料不完整";
            }
            distributorApplies.add(apply);
        }
        for (Policy policy : policies) {
            boolean high = policy.name.equals("高佣分销");
            policy.firstRatio = high ? "20" : "10";
            policy.secondRatio = high ? "10" : "5";
        }
    }
}
