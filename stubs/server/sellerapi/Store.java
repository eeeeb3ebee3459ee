package sellerapi;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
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
        public long amount;
        public String status;
        public long createdAt;
        /** 0 while unpaid. */
        public long paidAt;
        /** Where the goods go (the consignee is the customer) and the customer's remark. */
        public String address;
        public String remark;
        /** Set when the order is shipped by express. */
        public String expressCompany;
        public String expressNo;
        /** The distributor through whom the order came; null for the shop's own sales. */
        public String distributorId;
    }

    /** One view of a shop (or one of its goods when itemId is set) by a customer. */
    public static class Visit {
        public String shopId;
        public String visitorId;
        public String itemId;
        public long time;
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
        seedOrders();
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

    /** A way of charging for shipping: each rule prices some regions by piece. */
    public static class ShippingTemplate {
        public String templateId;
        public String shopId;
        public String name;
        public final List<ShippingRule> rules = new ArrayList<>();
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
    public final List<ShippingTemplate> shippingTemplates = new ArrayList<>();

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

    /** Addresses and remarks of the seeded orders, a customer's refund and the shipping setup. */
    private void seedOrders() {
        for (Order order : orders) {
            order.address = "上海市浦东新区世纪大道" + (100 + customers.indexOf(customer(order.customerId))) + "号";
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

        addShippingTemplate(SHOP_1_ID, "全国包邮", "全国", 0, 0);
        ShippingTemplate remote = addShippingTemplate(SHOP_1_ID, "偏远地区加收", "江浙沪皖", 0, 0);
        ShippingRule far = new ShippingRule();
        far.regions = "新疆 西藏";
        far.first = 1;
        far.firstFee = 1500;
        far.extra = 1;
        far.extraFee = 500;
        remote.rules.add(far);
    }

    private ShippingTemplate addShippingTemplate(String shopId, String name, String regions, long firstFee, long extraFee) {
        ShippingTemplate template = new ShippingTemplate();
        template.templateId = newId();
        template.shopId = shopId;
        template.name = name;
        ShippingRule rule = new ShippingRule();
        rule.regions = regions;
        rule.first = 1;
        rule.firstFee = firstFee;
        rule.extra = 1;
        rule.extraFee = extraFee;
        template.rules.add(rule);
        shippingTemplates.add(template);
        return template;
    }
}
