package sellerapi;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static sellerapi.SellerApi.obj;

/**
 * Endpoints of the shop's orders, refunds and shipping templates: the order lists by status and
 * scope, an order's detail, cancelling, deleting, receiving and shipping it, the shipping
 * companies, a refund's history and outcome, accepting (with proof images) or refusing it, and
 * the shipping templates.
 */
class OrdersApi {

    private static final int PAGE_SIZE = 5;

    /** List tabs beyond the order statuses of Store. */
    private static final String LIST_ALL = "0";
    private static final String LIST_AFTER_SALE = "5";
    private static final String SCOPE_SELF = "1";
    private static final String SCOPE_DISTRIBUTED = "2";

    /** Delivery types of the shipping form. */
    private static final String DELIVER_EXPRESS = "1";
    private static final String DELIVER_DIRECT = "2";

    private final SellerApi api;
    private final Store store;

    OrdersApi(SellerApi api) {
        this.api = api;
        this.store = api.store();
    }

    void register() {
        api.route("/mall_order/list", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                return obj("orders", SellerApi.page(orderRows(request), request, PAGE_SIZE));
            }
        });
        api.route("/mall_order", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                return detail(order(request));
            }
        });
        api.route("/mall_order/cancel", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                move(order(request), Store.ORDER_WAIT_SHIP, Store.ORDER_CLOSED, "订单当前状态不能取消");
                return obj();
            }
        });
        api.route("/mall_order/receive", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                move(order(request), Store.ORDER_SHIPPED, Store.ORDER_DONE, "订单当前状态不能确认收货");
                return obj();
            }
        });
        api.route("/mall_order/delete", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Order order = order(request);
                if (!Store.ORDER_DONE.equals(order.status) && !Store.ORDER_CLOSED.equals(order.status)) {
                    throw SellerApi.refused("订单当前状态不能删除");
                }
                store.orders.remove(order);
                store.refunds.remove(store.refund(order.orderId));
                return obj();
            }
        });
        api.route("/mall_shipping_company/list", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                request.shop();
                return obj("list", store.shippingCompanies);
            }
        });
        api.route("/mall_order/deliver", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                return deliver(request);
            }
        });
        api.route("/mall_refund", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                return history(refund(request));
            }
        });
        api.route("/mall_refund/detail", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Refund refund = refund(request);
                if (refund.status != Store.REFUND_DONE) {
                    throw SellerApi.refused("退款尚未完成");
                }
                return obj("desc", "退款成功", "orderId", refund.orderId,
                        "price", "¥" + Store.yuan(refund.refundedAmount), "refundTime", Store.time(refund.refundedAt),
                        "refundPriceByOldWay", account(refund));
            }
        });
        api.route("/mall_refund/accept_show", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Refund refund = pending(request);
                return obj("amount", Store.yuan(refund.amount), "accountType", refund.accountType,
                        "accountName", refund.accountName, "accountNumber", refund.accountNumber);
            }
        });
        api.route("/mall_refund/accept_submit", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                return accept(request);
            }
        });
        api.route("/mall_refund/refuse", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Refund refund = pending(request);
                refund.status = Store.REFUND_REFUSED;
                refund.steps.add(step("商家拒绝退款", request.require("cause"), Collections.<String>emptyList()));
                return obj();
            }
        });
        api.route("/mall_shipping_template", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                return template(request);
            }
        });
    }

    /**
     * The shop's orders of the requested tab and scope, newest first; with a distributorId only
     * those the distributor sold, with a userId only the customer's.
     */
    private List<Object> orderRows(SellerApi.Request request) {
        String shopId = request.shop().shopId;
        String status = request.param("status") == null ? LIST_ALL : request.param("status");
        String scope = request.param("scope");
        String distributorId = request.param("distributorId");
        String customerId = request.param("userId");
        List<Store.Order> orders = new ArrayList<>();
        for (Store.Order order : store.orders) {
            boolean inTab = LIST_ALL.equals(status) || status.equals(order.status)
                    || (LIST_AFTER_SALE.equals(status) && store.refund(order.orderId) != null);
            boolean inScope = SCOPE_SELF.equals(scope) ? order.distributorId == null
                    : !SCOPE_DISTRIBUTED.equals(scope) || order.distributorId != null;
            boolean ofPerson = (distributorId == null || distributorId.equals(order.distributorId))
                    && (customerId == null || customerId.equals(order.customerId));
            if (order.shopId.equals(shopId) && inTab && inScope && ofPerson) {
                orders.add(order);
            }
        }
        Collections.sort(orders, new Comparator<Store.Order>() {
            @Override
            public int compare(Store.Order a, Store.Order b) {
                return Long.compare(b.createdAt, a.createdAt);
            }
        });
        List<Object> rows = new ArrayList<>();
        for (Store.Order order : orders) {
            List<Object> skus = new ArrayList<>();
            for (Store.OrderLine line : order.lines) {
                Map<String, Object> sku = sku(order, line);
                sku.put("refundStatusShow", refundShow(order));
                skus.add(sku);
            }
            rows.add(obj("orderId", order.orderId, "link", link(order), "status", order.status,
                    "statusForShow", statusText(order.status), "shippingFee", "(含运费¥" + Store.yuan(order.freight) + ")",
                    "totalPrice", "¥" + Store.yuan(order.amount), "buttons", buttons(order),
                    "orderInfos", Collections.singletonList(obj("shopName", store.shop(order.shopId).name, "skuInfo", skus))));
        }
        return rows;
    }

    /** OrderDetailBean of an order. */
    private Object detail(Store.Order order) {
        Store.Customer customer = store.customer(order.customerId);
        List<Object> skus = new ArrayList<>();
        Store.Refund refund = store.refund(order.orderId);
        for (Store.OrderLine line : order.lines) {
            Map<String, Object> sku = sku(order, line);
            if (refund != null) {
                sku.put("refundLink", "flylamp://refundHistory?orderId=" + order.orderId);
                sku.put("refundStatusShow", refundShow(order));
            }
            skus.add(sku);
        }
        String total = "¥" + Store.yuan(order.amount);
        Map<String, Object> group = obj("shopInfo", obj("shopName", store.shop(order.shopId).name),
                "skuInfo", skus, "shippingFee", "¥" + Store.yuan(order.freight), "totalPrice", total,
                "orderTime", Store.time(order.createdAt));
        return obj("statusDesc", statusText(order.status), "payId", order.orderId, "totalPrice", total,
                "buyerRemark", order.remark, "payTime", order.paidAt == 0 ? null : Store.time(order.paidAt),
                "buttons", buttons(order),
                "consigneeInfo", obj("name", customer.name, "phone", customer.phone, "address", order.address),
                "express", order.expressCompany == null ? null
                        : obj("company", order.expressCompany, "identity", order.expressNo),
                "itemInfos", Collections.singletonList(group));
    }

    private Map<String, Object> sku(Store.Order order, Store.OrderLine line) {
        Store.Item item = store.item(line.itemId);
        // oPrice: the item's listed price now, beside the price the customer paid.
        return obj("image", item == null ? null : item.cover, "title", line.name,
                "price", "¥" + Store.yuan(line.price), "oPrice", item == null ? null : "¥" + Store.yuan(item.price),
                "amount", String.valueOf(line.quantity),
                "link", link(order));
    }

    /** The actions an order offers: ship or cancel while waiting, receive once shipped, else delete. */
    private static Map<String, String> buttons(Store.Order order) {
        Map<String, String> buttons = new LinkedHashMap<>();
        if (Store.ORDER_WAIT_SHIP.equals(order.status)) {
            buttons.put("showShipping", "flylamp://orderIdWrite?orderId=" + order.orderId);
            buttons.put("showCanceling", "");
        } else if (Store.ORDER_SHIPPED.equals(order.status)) {
            buttons.put("showReceiving", "");
        } else {
            buttons.put("showDeleting", "");
        }
        return buttons;
    }

    private static String link(Store.Order order) {
        return "flylamp://orderDetail?orderId=" + order.orderId;
    }

    private static String statusText(String status) {
        switch (status) {
            case Store.ORDER_WAIT_SHIP:
                return "待发货";
            case Store.ORDER_SHIPPED:
                return "已发货";
            case Store.ORDER_DONE:
                return "已完成";
            default:
                return "已关闭";
        }
    }

    private String refundShow(Store.Order order) {
        Store.Refund refund = store.refund(order.orderId);
        if (refund == null) {
            return null;
        }
        return refund.status == Store.REFUND_DONE ? "退款成功"
                : refund.status == Store.REFUND_REFUSED ? "拒绝退款" : "退款中";
    }

    /** The order of orderId, which must belong to the seller's current shop. */
    private Store.Order order(SellerApi.Request request) {
        String shopId = request.shop().shopId;
        Store.Order order = store.order(request.require("orderId"));
        if (order == null || !order.shopId.equals(shopId)) {
            throw new SellerApi.Refusal(SellerApi.CODE_NOT_FOUND, "订单不存在");
        }
        return order;
    }

    private static void move(Store.Order order, String from, String to, String refusal) {
        if (!from.equals(order.status)) {
            throw SellerApi.refused(refusal);
        }
        order.status = to;
    }

    /** Ships an order waiting for it: by express (company and tracking number) or directly. */
    private Object deliver(SellerApi.Request request) {
        Store.Order order = order(request);
        String type = request.param("type");
        if (!DELIVER_EXPRESS.equals(type) && !DELIVER_DIRECT.equals(type)) {
            throw SellerApi.refused("请选择发货方式");
        }
        String company = null;
        String expressNo = null;
        if (DELIVER_EXPRESS.equals(type)) {
            company = request.require("company");
            expressNo = request.require("expressNO");
            if (!store.shippingCompanies.contains(company)) {
                throw SellerApi.refused("不支持的快递公司");
            }
        }
        move(order, Store.ORDER_WAIT_SHIP, Store.ORDER_SHIPPED, "订单当前状态不能发货");
        order.shippedAt = System.currentTimeMillis();
        order.expressCompany = company;
        order.expressNo = expressNo;
        return obj();
    }

    /** The refund of the order of orderId. */
    private Store.Refund refund(SellerApi.Request request) {
        Store.Refund refund = store.refund(order(request).orderId);
        if (refund == null) {
            throw new SellerApi.Refusal(SellerApi.CODE_NOT_FOUND, "该订单没有退款");
        }
        return refund;
    }

    /** The refund of orderId, which must still wait for the seller. */
    private Store.Refund pending(SellerApi.Request request) {
        Store.Refund refund = refund(request);
        if (refund.status != Store.REFUND_APPLIED) {
            throw SellerApi.refused("该退款已处理");
        }
        return refund;
    }

    /** RefundHistoryBean: the status, the time left, the seller's actions and the steps. */
    private Object history(Store.Refund refund) {
        List<Object> infos = new ArrayList<>();
        for (Store.RefundStep step : refund.steps) {
            infos.add(obj("type", step.type, "title", step.title, "time", Store.time(step.time),
                    "desc", step.desc, "images", step.images));
        }
        boolean pending = refund.status == Store.REFUND_APPLIED;
        return obj("status", refund.status, "expireTime", refund.expireAt / 1000,
                "buttons", pending ? Arrays.asList("accept", "refuse") : new ArrayList<String>(),
                "refundInfos", infos);
    }

    /** Refunds an amount (yuan, at most what was asked) with the seller's note and proof images. */
    private Object accept(SellerApi.Request request) {
        Store.Refund refund = pending(request);
        long fen;
        try {
            fen = new BigDecimal(request.require("amount")).movePointRight(2).longValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            throw SellerApi.refused("退款金额格式错误");
        }
        if (fen <= 0 || fen > refund.amount) {
            throw SellerApi.refused("退款金额须在0.01至" + Store.yuan(refund.amount) + "元之间");
        }
        List<String> images = new ArrayList<>();
        if (request.param("images") != null) {
            try {
                images = Arrays.asList(new Gson().fromJson(request.param("images"), String[].class));
            } catch (JsonParseException e) {
                throw SellerApi.refused("凭证格式错误");
            }
        }
        refund.status = Store.REFUND_DONE;
        refund.refundedAmount = fen;
        refund.refundedAt = System.currentTimeMillis();
        store.addAssetEntry(store.order(refund.orderId), true, fen, refund.refundedAt);
        refund.steps.add(step("商家同意退款，退款金额：" + Store.yuan(fen) + "元", request.param("cause"), images));
        return obj();
    }

    private static Store.RefundStep step(String title, String desc, List<String> images) {
        Store.RefundStep step = new Store.RefundStep();
        step.type = 2;
        step.title = title;
        step.desc = desc;
        step.time = System.currentTimeMillis();
        step.images = new ArrayList<>(images);
        return step;
    }

    private static String account(Store.Refund refund) {
        String way = "1".equals(refund.accountType) ? "支付宝" : "2".equals(refund.accountType) ? "微信" : "银行卡";
        return "原路退回" + way + "账户 " + refund.accountNumber;
    }

    /** ShippingDetailBean: the template's rules as one table of regions and fees. */
    private Object template(SellerApi.Request request) {
        String shopId = request.shop().shopId;
        String templateId = request.require("templateId");
        for (Store.ShippingTemplate template : store.shippingTemplates) {
            if (template.templateId.equals(templateId) && template.shopId.equals(shopId)) {
                List<Object> rows = new ArrayList<>();
                for (Store.ShippingRule rule : template.rules) {
                    rows.add(Arrays.asList(rule.regions, String.valueOf(rule.first), Store.yuan(rule.firstFee),
                            String.valueOf(rule.extra), Store.yuan(rule.extraFee)));
                }
                return obj("title", template.title,
                        "menu", Arrays.asList("配送区域", "首件(个)", "运费(元)", "续件(个)", "续费(元)"),
                        "list", Collections.singletonList(obj("title", "快递", "list", rows)));
            }
        }
        throw new SellerApi.Refusal(SellerApi.CODE_NOT_FOUND, "运费模板不存在");
    }
}
