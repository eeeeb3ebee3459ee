package sellerapi;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static sellerapi.GoodsAddApi.refuseIf;
import static sellerapi.SellerApi.obj;

/**
 * Endpoints of distribution, distributors and customers: the review setting, applications by
 * status with their detail, accepting (which makes a distributor) and refusing them, the policies'
 * detail, creating, editing and deleting them, the description, the distributors and customers
 * with their figures, and their orders (the order list's answer, for one person).
 */
class DistributionApi {

    private static final int PAGE_SIZE = 5;

    /** Customer scopes: everyone, those the shop won itself, those a distributor brought. */
    private static final String SCOPE_SELF = "1";
    private static final String SCOPE_DISTRIBUTED = "2";

    /** The order statuses a person's orders are counted by, as the order tabs number them. */
    private static final String[][] ORDER_ENTRIES = {
            {"0", "全部订单"}, {Store.ORDER_WAIT_SHIP, "待发货"}, {Store.ORDER_SHIPPED, "已发货"},
            {Store.ORDER_DONE, "已完成"}, {Store.ORDER_CLOSED, "已关闭"},
    };

    private final SellerApi api;
    private final Store store;

    DistributionApi(SellerApi api) {
        this.api = api;
        this.store = api.store();
    }

    void register() {
        registerManage();
        registerPolicies();
        registerDistributors();
        registerCustomers();
    }

    private void registerManage() {
        api.route("/mall_distribution_audit", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Shop shop = distributionShop(request);
                int waiting = 0;
                for (Store.DistributorApply apply : store.distributorApplies) {
                    if (apply.shopId.equals(shop.shopId) && Store.APPLY_WAITING.equals(apply.status)) {
                        waiting++;
                    }
                }
                return obj("distributorAudit", shop.distributorAudit ? "1" : "0", "badge", waiting);
            }
        });
        api.route("/mall_distribution_audit/submit", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Shop shop = distributionShop(request);
                String audit = request.require("distributorAudit");
                refuseIf(!audit.equals("0") && !audit.equals("1"), "审核设置错误");
                shop.distributorAudit = audit.equals("1");
                return obj();
            }
        });
        api.route("/distribute_apply/list", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                return applies(request);
            }
        });
        api.route("/distribute_apply", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.DistributorApply apply = apply(request);
                return obj("name", apply.name, "phone", apply.phone, "inviter", apply.inviter,
                        "inviterShop", apply.inviterShop, "time", Store.time(apply.time),
                        "settleTime", apply.settledAt == 0 ? null : Store.time(apply.settledAt),
                        "status", apply.status, "statusDesc", applyStatusText(apply.status),
                        "refuseReason", apply.refuseReason);
            }
        });
        api.route("/distribute_apply/accept", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.DistributorApply apply = waiting(request);
                apply.status = Store.APPLY_ACCEPTED;
                apply.settledAt = System.currentTimeMillis();
                store.addDistributor(store.newId(), apply, apply.settledAt);
                return obj();
            }
        });
        api.route("/distribute_apply/refuse", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.DistributorApply apply = waiting(request);
                apply.refuseReason = request.require("refuseReason");
                apply.status = Store.APPLY_REFUSED;
                apply.settledAt = System.currentTimeMillis();
                return obj();
            }
        });
        api.route("/mall_distribution_instruction/index", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                return obj("instruction", distributionShop(request).distributionInstruction);
            }
        });
        api.route("/mall_distribution_instruction/edit", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Shop shop = distributionShop(request);
                String instruction = request.param("instruction");
                refuseIf(instruction == null, "分销说明不能为空");
                shop.distributionInstruction = instruction;
                return obj();
            }
        });
    }

    /** One page of the shop's applications of a tab ("0" waiting, "1" accepted, "2" refused), newest first. */
    private Object applies(SellerApi.Request request) {
        Store.Shop shop = distributionShop(request);
        String status;
        try {
            status = String.valueOf(Integer.parseInt(request.require("status")) + 1);
        } catch (NumberFormatException e) {
            throw SellerApi.refused("审核状态错误");
        }
        List<Store.DistributorApply> applies = new ArrayList<>();
        for (Store.DistributorApply apply : store.distributorApplies) {
            if (apply.shopId.equals(shop.shopId) && apply.status.equals(status)) {
                applies.add(apply);
            }
        }
        Collections.sort(applies, new Comparator<Store.DistributorApply>() {
            @Override
            public int compare(Store.DistributorApply a, Store.DistributorApply b) {
                return Long.compare(b.time, a.time);
            }
        });
        List<Object> rows = new ArrayList<>();
        for (Store.DistributorApply apply : applies) {
            rows.add(obj("name", apply.name, "phone", apply.phone, "time", Store.time(apply.time),
                    "link", "flylamp://distributeCheckDetail?applyId=" + apply.applyId));
        }
        return SellerApi.page(rows, request, PAGE_SIZE);
    }

    private static String applyStatusText(String status) {
        return Store.APPLY_WAITING.equals(status) ? "待审核" : Store.APPLY_ACCEPTED.equals(status) ? "已通过" : "已拒绝";
    }

    private Store.DistributorApply apply(SellerApi.Request request) {
        String shopId = distributionShop(request).shopId;
        Store.DistributorApply apply = store.distributorApply(request.require("applyId"));
        if (apply == null || !apply.shopId.equals(shopId)) {
            throw new SellerApi.Refusal(SellerApi.CODE_NOT_FOUND, "申请不存在");
        }
        return apply;
    }

    /** The application of applyId, which must still wait for the seller. */
    private Store.DistributorApply waiting(SellerApi.Request request) {
        Store.DistributorApply apply = apply(request);
        refuseIf(!Store.APPLY_WAITING.equals(apply.status), "该申请已处理");
        return apply;
    }

    private void registerPolicies() {
        api.route("/mall_distribution_policy", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Policy policy = policy(request);
                List<String> tips = new ArrayList<>();
                tips.add("一级分销：分销商卖出商品，得实付金额的" + policy.firstRatio + "%");
                tips.add("二级分销：分销商的上级得" + policy.secondRatio + "%");
                if (!policy.thirdRatio.isEmpty()) {
                    tips.add("三级分销：上级的上级得" + policy.thirdRatio + "%");
                }
                return obj("policy", obj("name", policy.name, "firstRatio", policy.firstRatio,
                        "secondRatio", policy.secondRatio, "thirdRatio", policy.thirdRatio), "tip", tips);
            }
        });
        api.route("/mall_distribution_policy/create", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Policy policy = new Store.Policy();
                policy.policyId = store.newId();
                policy.shopId = distributionShop(request).shopId;
                save(policy, request);
                store.policies.add(policy);
                return obj("policyId", policy.policyId);
            }
        });
        api.route("/mall_distribution_policy/edit", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                save(policy(request), request);
                return obj();
            }
        });
        api.route("/mall_distribution_policy/delete", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Policy policy = policy(request);
                for (Store.Item item : store.items) {
                    refuseIf(policy.policyId.equals(item.policyId), "该策略已用于商品，不能删除");
                }
                store.policies.remove(policy);
                return obj();
            }
        });
    }

    private Store.Policy policy(SellerApi.Request request) {
        String shopId = distributionShop(request).shopId;
        String policyId = request.require("policyId");
        for (Store.Policy policy : store.policies) {
            if (policy.policyId.equals(policyId) && policy.shopId.equals(shopId)) {
                return policy;
            }
        }
        throw new SellerApi.Refusal(SellerApi.CODE_NOT_FOUND, "分销策略不存在");
    }

    /** Takes the name and ratios (percent; the third may be left out) after checking them all. */
    private static void save(Store.Policy policy, SellerApi.Request request) {
        String name = request.require("name");
        BigDecimal first = ratio(request.require("firstRatio"));
        BigDecimal second = ratio(request.require("secondRatio"));
        String thirdText = request.param("thirdRatio");
        BigDecimal third = thirdText == null ? BigDecimal.ZERO : ratio(thirdText);
        refuseIf(first.add(second).add(third).compareTo(new BigDecimal(100)) > 0, "各级分销比例之和不能超过100%");
        policy.name = name;
        policy.firstRatio = first.toPlainString();
        policy.secondRatio = second.toPlainString();
        policy.thirdRatio = thirdText == null ? "" : third.toPlainString();
        policy.desc = "一级" + policy.firstRatio + "% 二级" + policy.secondRatio + "%"
                + (thirdText == null ? "" : " 三级" + policy.thirdRatio + "%");
    }

    private static BigDecimal ratio(String text) {
        try {
            BigDecimal ratio = new BigDecimal(text);
            refuseIf(ratio.signum() <= 0 || ratio.compareTo(new BigDecimal(100)) >= 0, "分销比例须大于0且小于100");
            return ratio.stripTrailingZeros();
        } catch (NumberFormatException e) {
            throw SellerApi.refused("分销比例须为数字");
        }
    }

    private void registerDistributors() {
        api.route("/mall_distributor/list", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Shop shop = distributionShop(request);
                List<Store.Distributor> distributors = new ArrayList<>();
                for (Store.Distributor distributor : store.distributors) {
                    if (distributor.shopId.equals(shop.shopId) && matches(request, distributor.name, distributor.phone)) {
                        distributors.add(distributor);
                    }
                }
                Collections.sort(distributors, new Comparator<Store.Distributor>() {
                    @Override
                    public int compare(Store.Distributor a, Store.Distributor b) {
                        return Long.compare(b.createdAt, a.createdAt);
                    }
                });
                List<Object> rows = new ArrayList<>();
                for (Store.Distributor distributor : distributors) {
                    rows.add(obj("avatar", distributor.avatar, "name", distributor.name,
                            "saleAmount", "销售额¥" + Store.yuan(paid(orders(distributor.distributorId, null))),
                            "link", "flylamp://distributorData?distributorId=" + distributor.distributorId));
                }
                Map<String, Object> page = SellerApi.page(rows, request, PAGE_SIZE);
                page.put("share", share(shop, "https://shop.example/distributor/apply?shopId=" + shop.shopId,
                        "邀请你成为「" + shop.name + "」的分销商"));
                return page;
            }
        });
        api.route("/mall_distributor", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Distributor distributor = distributor(request);
                List<Store.Order> orders = orders(distributor.distributorId, null);
                long commission = 0;
                for (Store.Order order : orders) {
                    commission += paid(order) ? commission(order) : 0;
                }
                return obj("avatar", distributor.avatar, "name", distributor.name, "phone", distributor.phone,
                        "totalSaleAmount", Store.yuan(paid(orders)), "totalCommission", Store.yuan(commission),
                        "totalOrderCount", orders.size(),
                        "list", orderEntries(orders, "flylamp://distributorOrder?distributorId=" + distributor.distributorId));
            }
        });
        final SellerApi.Handler orderList = api.handler("/mall_order/list");
        api.route("/mall_distributor/orders", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                distributor(request);
                return orderList.handle(request);
            }
        });
    }

    private Store.Distributor distributor(SellerApi.Request request) {
        String shopId = distributionShop(request).shopId;
        Store.Distributor distributor = store.distributor(request.require("distributorId"));
        if (distributor == null || !distributor.shopId.equals(shopId)) {
            throw new SellerApi.Refusal(SellerApi.CODE_NOT_FOUND, "分销商不存在");
        }
        return distributor;
    }

    /** What an order earns its distributor: each line's amount by the first ratio of its item's policy. */
    private long commission(Store.Order order) {
        BigDecimal fen = BigDecimal.ZERO;
        for (Store.OrderLine line : order.lines) {
            Store.Item item = store.item(line.itemId);
            for (Store.Policy policy : store.policies) {
                if (item != null && policy.policyId.equals(item.policyId)) {
                    fen = fen.add(new BigDecimal(line.price * line.quantity).multiply(new BigDecimal(policy.firstRatio)));
                }
            }
        }
        return fen.movePointLeft(2).longValue();
    }

    private void registerCustomers() {
        api.route("/mall_client/list", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Shop shop = request.shop();
                String scope = request.param("scope");
                List<Store.Customer> customers = new ArrayList<>();
                for (Store.Customer customer : store.customers) {
                    boolean distributed = false;
                    for (Store.Order order : orders(null, customer.customerId)) {
                        distributed |= order.distributorId != null;
                    }
                    boolean inScope = SCOPE_SELF.equals(scope) ? !distributed : !SCOPE_DISTRIBUTED.equals(scope) || distributed;
                    if (customer.shopId.equals(shop.shopId) && inScope && matches(request, customer.name, customer.phone)) {
                        customers.add(customer);
                    }
                }
                Collections.sort(customers, new Comparator<Store.Customer>() {
                    @Override
                    public int compare(Store.Customer a, Store.Customer b) {
                        return Long.compare(b.createdAt, a.createdAt);
                    }
                });
                List<Object> rows = new ArrayList<>();
                for (Store.Customer customer : customers) {
                    rows.add(obj("name", customer.name, "consumeAmount", "消费¥" + Store.yuan(paid(orders(null, customer.customerId))),
                            "link", "flylamp://customerData?userId=" + customer.customerId));
                }
                Map<String, Object> page = SellerApi.page(rows, request, PAGE_SIZE);
                page.put("share", share(shop, "https://shop.example/shop/" + shop.shopId, shop.name));
                return page;
            }
        });
        api.route("/mall_client", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Customer customer = customer(request);
                List<Store.Order> orders = orders(null, customer.customerId);
                return obj("name", customer.name, "phone", customer.phone, "consumeAmount", Store.yuan(paid(orders)),
                        "totalOrderCount", orders.size(),
                        "list", orderEntries(orders, "flylamp://customerOrder?userId=" + customer.customerId + "&scope=0"));
            }
        });
        final SellerApi.Handler orderList = api.handler("/mall_order/list");
        api.route("/mall_client/orders", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                customer(request);
                return orderList.handle(request);
            }
        });
    }

    private Store.Customer customer(SellerApi.Request request) {
        String shopId = request.shop().shopId;
        Store.Customer customer = store.customer(request.require("userId"));
        if (customer == null || !customer.shopId.equals(shopId)) {
            throw new SellerApi.Refusal(SellerApi.CODE_NOT_FOUND, "客户不存在");
        }
        return customer;
    }

    /** The orders that a distributor sold, or that a customer made (the other id null). */
    private List<Store.Order> orders(String distributorId, String customerId) {
        List<Store.Order> orders = new ArrayList<>();
        for (Store.Order order : store.orders) {
            if (distributorId != null ? distributorId.equals(order.distributorId) : customerId.equals(order.customerId)) {
                orders.add(order);
            }
        }
        return orders;
    }

    /** What the paid ones of the orders came to, in fen. */
    private static long paid(List<Store.Order> orders) {
        long fen = 0;
        for (Store.Order order : orders) {
            fen += paid(order) ? order.amount : 0;
        }
        return fen;
    }

    /** Whether the order counts in sales, spending and commission: paid and not closed since. */
    private static boolean paid(Store.Order order) {
        return order.paidAt != 0 && !Store.ORDER_CLOSED.equals(order.status);
    }

    /** The entries of a person's data: their orders counted by status, each opening that tab. */
    private static List<Object> orderEntries(List<Store.Order> orders, String link) {
        List<Object> rows = new ArrayList<>();
        for (String[] entry : ORDER_ENTRIES) {
            int count = 0;
            for (Store.Order order : orders) {
                count += entry[0].equals("0") || entry[0].equals(order.status) ? 1 : 0;
            }
            rows.add(obj("desc", entry[1] + "（" + count + "）", "link", link + "&status=" + entry[0]));
        }
        return rows;
    }

    /** Whether name or phone holds the request's keyword (or there is none). */
    private static boolean matches(SellerApi.Request request, String name, String phone) {
        String keyword = request.param("keyword");
        return keyword == null || name.contains(keyword) || phone.contains(keyword);
    }

    private static Map<String, Object> share(Store.Shop shop, String url, String title) {
        return obj("shareTitle", title, "shareDesc", shop.desc, "shareUrl", url, "shareImg", shop.logo);
    }

    /** The seller's shop, which must have distribution. */
    private static Store.Shop distributionShop(SellerApi.Request request) {
        Store.Shop shop = request.shop();
        refuseIf(!shop.supportDistribution, "店铺未开通分销");
        return shop;
    }
}
