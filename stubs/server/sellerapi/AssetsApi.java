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
 * Endpoints of the shop's assets (totals, income and refund entries, distributors' withdrawals
 * waiting and handled, accepting one with transfer images or refusing it with a reason) and of
 * the mall's partner programme (positions, direct and replenish contracts, the seller's own
 * position). The totals are counted from the stored entries and withdrawals.
 */
class AssetsApi {

    private static final int PAGE_SIZE = 5;
    private static final String SHARE_BASE = "https://shop.example/partner/contract?partnerId=";

    private final SellerApi api;
    private final Store store;

    AssetsApi(SellerApi api) {
        this.api = api;
        this.store = api.store();
    }

    void register() {
        api.route("/assets", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Shop shop = request.shop();
                return obj("income", Store.yuan(entryTotal(shop, false)),
                        "withdraw", Store.yuan(paidTotal(shop)),
                        "refund", Store.yuan(entryTotal(shop, true)));
            }
        });
        api.route("/assets/incomes", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                return entries(request, false);
            }
        });
        api.route("/assets/refunds", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                return entries(request, true);
            }
        });
        api.route("/assets/distributor_withdraw_pendings", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                List<Object> rows = new ArrayList<>();
                for (Store.Withdrawal withdrawal : withdrawals(request.shop(), true)) {
                    rows.add(withdrawalRow(withdrawal));
                }
                return SellerApi.page(rows, request, PAGE_SIZE);
            }
        });
        api.route("/assets/distributor_withdraw_processed", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Shop shop = request.shop();
                List<Object> rows = new ArrayList<>();
                for (Store.Withdrawal withdrawal : withdrawals(shop, false)) {
                    Map<String, Object> row = withdrawalRow(withdrawal);
                    row.put("statusDesc", Store.WITHDRAW_PAID.equals(withdrawal.status) ? "已打款" : "已拒绝");
                    row.put("desc", withdrawal.desc);
                    row.put("images", withdrawal.images);
                    row.put("time", Store.time(withdrawal.handledAt));
                    rows.add(row);
                }
                Map<String, Object> page = SellerApi.page(rows, request, PAGE_SIZE);
                page.put("amount", Store.yuan(paidTotal(shop)));
                return page;
            }
        });
        api.route("/assets/distributor_withdraw_accept_show", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                return withdrawalRow(waiting(request));
            }
        });
        api.route("/assets/distributor_withdraw_accept", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Withdrawal withdrawal = waiting(request);
                List<String> images = images(request.param("images"));
                if (images.isEmpty()) {
                    throw new SellerApi.Refusal(SellerApi.CODE_MISSING, "请上传凭证");
                }
                close(withdrawal, Store.WITHDRAW_PAID, request.param("desc"));
                withdrawal.images.addAll(images);
                return obj();
            }
        });
        api.route("/assets/distributor_withdraw_refuse", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Withdrawal withdrawal = waiting(request);
                String reason = request.param("desc");
                if (reason == null) {
                    throw new SellerApi.Refusal(SellerApi.CODE_MISSING, "拒绝原因不能为空");
                }
                close(withdrawal, Store.WITHDRAW_REFUSED, reason);
                return obj();
            }
        });
        registerPartner();
    }

    private void registerPartner() {
        api.route("/mall_partner", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                request.user();
                List<Object> rows = new ArrayList<>();
                for (Store.PartnerLevel level : store.partnerLevels) {
                    Store.PartnerLevel parent = store.partnerLevel(level.parentId);
                    rows.add(obj("partnerId", level.levelId, "name", level.name,
                            "parentName", parent == null ? "无" : parent.name,
                            "price", Store.yuan(level.price), "commission", level.tradeRatio));
                }
                return SellerApi.page(rows, request, PAGE_SIZE);
            }
        });
        api.route("/mall_partner/direct_contract", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                request.user();
                Store.PartnerLevel level = level(request.require("partnerId"));
                return contract(level, level.name, level.price, SHARE_BASE + level.levelId,
                        "price", Store.yuan(level.price), "tradeRatio", level.tradeRatio);
            }
        });
        api.route("/mall_partner/upgrade_contracts", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                request.user();
                Store.PartnerLevel level = level(request.require("partnerId"));
                List<Object> rows = new ArrayList<>();
                for (Store.PartnerLevel lower : below(level)) {
                    rows.add(obj("relatedPartnerId", lower.levelId, "name", lower.name,
                            "price", Store.yuan(level.price - lower.price)));
                }
                return obj("name", level.name, "list", rows);
            }
        });
        api.route("/mall_partner/upgrade_contract", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                request.user();
                Store.PartnerLevel level = level(request.require("partnerId"));
                Store.PartnerLevel lower = level(request.require("relatedPartnerId"));
                if (!below(level).contains(lower)) {
                    throw SellerApi.refused("只能从下级职位补位");
                }
                long price = level.price - lower.price;
                return contract(level, lower.name + " 补位 " + level.name, price,
                        SHARE_BASE + level.levelId + "&relatedPartnerId=" + lower.levelId,
                        "price", Store.yuan(price), "relatedPartnerName", lower.name);
            }
        });
        api.route("/mall_partner/self_partner_info", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.User user = request.user();
                for (Store.PartnerMember member : store.partnerMembers) {
                    if (member.userId.equals(user.userId)) {
                        Store.PartnerLevel level = store.partnerLevel(member.levelId);
                        return obj("partner", level.name, "parentName", member.parentName,
                                "parentPhone", member.parentPhone, "price", Store.yuan(member.paid),
                                "tradeRatio", level.tradeRatio);
                    }
                }
                throw new SellerApi.Refusal(SellerApi.CODE_NOT_FOUND, "你还不是合伙人");
            }
        });
    }

    private long entryTotal(Store.Shop shop, boolean refund) {
        long total = 0;
        for (Store.AssetEntry entry : store.assetEntries) {
            if (entry.shopId.equals(shop.shopId) && entry.refund == refund) {
                total += entry.amount;
            }
        }
        return total;
    }

    private long paidTotal(Store.Shop shop) {
        long total = 0;
        for (Store.Withdrawal withdrawal : store.withdrawals) {
            if (withdrawal.shopId.equals(shop.shopId) && Store.WITHDRAW_PAID.equals(withdrawal.status)) {
                total += withdrawal.amount;
            }
        }
        return total;
    }

    /** TotalIncomeBean: the shop's income (or refund) entries, newest first, under their total. */
    private Object entries(SellerApi.Request request, boolean refund) {
        Store.Shop shop = request.shop();
        List<Store.AssetEntry> list = new ArrayList<>();
        for (Store.AssetEntry entry : store.assetEntries) {
            if (entry.shopId.equals(shop.shopId) && entry.refund == refund) {
                list.add(entry);
            }
        }
        Collections.sort(list, new Comparator<Store.AssetEntry>() {
            @Override
            public int compare(Store.AssetEntry a, Store.AssetEntry b) {
                return Long.compare(b.time, a.time);
            }
        });
        List<Object> rows = new ArrayList<>();
        for (Store.AssetEntry entry : list) {
            rows.add(obj("icon", entry.icon, "name", entry.name, "time", Store.time(entry.time),
                    "amount", (refund ? "-" : "+") + Store.yuan(entry.amount),
                    "link", "flylamp://orderDetail?orderId=" + entry.orderId));
        }
        Map<String, Object> page = SellerApi.page(rows, request, PAGE_SIZE);
        page.put("amount", Store.yuan(entryTotal(shop, refund)));
        return page;
    }

    /** The shop's withdrawals waiting (oldest first) or handled (last handled first). */
    private List<Store.Withdrawal> withdrawals(Store.Shop shop, boolean waiting) {
        List<Store.Withdrawal> list = new ArrayList<>();
        for (Store.Withdrawal withdrawal : store.withdrawals) {
            if (withdrawal.shopId.equals(shop.shopId) && waiting == Store.WITHDRAW_WAITING.equals(withdrawal.status)) {
                list.add(withdrawal);
            }
        }
        Collections.sort(list, new Comparator<Store.Withdrawal>() {
            @Override
            public int compare(Store.Withdrawal a, Store.Withdrawal b) {
                return waiting ? Long.compare(a.time, b.time) : Long.compare(b.handledAt, a.handledAt);
            }
        });
        return list;
    }

    private Map<String, Object> withdrawalRow(Store.Withdrawal withdrawal) {
        return obj("withdrawId", withdrawal.withdrawId, "avatar", withdrawal.avatar, "name", withdrawal.name,
                "accountType", withdrawal.accountType, "accountName", withdrawal.accountName,
                "accountNumber", withdrawal.accountNumber, "bankName", withdrawal.bankName,
                "amount", Store.yuan(withdrawal.amount), "time", Store.time(withdrawal.time));
    }

    /** The current shop's withdrawal of withdrawId, which must still be waiting. */
    private Store.Withdrawal waiting(SellerApi.Request request) {
        Store.Shop shop = request.shop();
        Store.Withdrawal withdrawal = store.withdrawal(request.require("withdrawId"));
        if (withdrawal == null || !withdrawal.shopId.equals(shop.shopId)) {
            throw new SellerApi.Refusal(SellerApi.CODE_NOT_FOUND, "提现申请不存在");
        }
        if (!Store.WITHDRAW_WAITING.equals(withdrawal.status)) {
            throw SellerApi.refused("该提现申请已处理");
        }
        return withdrawal;
    }

    private static void close(Store.Withdrawal withdrawal, String status, String desc) {
        withdrawal.status = status;
        withdrawal.desc = desc;
        withdrawal.handledAt = System.currentTimeMillis();
    }

    /** The image URLs of a JSON array; a value that is no such array is refused. */
    private static List<String> images(String json) {
        if (json == null) {
            return Collections.emptyList();
        }
        try {
            String[] urls = new Gson().fromJson(json, String[].class);
            return urls == null ? Collections.<String>emptyList() : Arrays.asList(urls);
        } catch (JsonParseException e) {
            throw SellerApi.refused("凭证格式错误");
        }
    }

    private Store.PartnerLevel level(String levelId) {
        Store.PartnerLevel level = store.partnerLevel(levelId);
        if (level == null) {
            throw new SellerApi.Refusal(SellerApi.CODE_NOT_FOUND, "职位不存在");
        }
        return level;
    }

    /** The positions under level, nearest first. */
    private List<Store.PartnerLevel> below(Store.PartnerLevel level) {
        List<Store.PartnerLevel> list = new ArrayList<>();
        for (Store.PartnerLevel next = childOf(level); next != null; next = childOf(next)) {
            list.add(next);
        }
        return list;
    }

    private Store.PartnerLevel childOf(Store.PartnerLevel level) {
        for (Store.PartnerLevel child : store.partnerLevels) {
            if (level.levelId.equals(child.parentId)) {
                return child;
            }
        }
        return null;
    }

    /**
     * DetailBean of a contract for level: its QR link and share card, the commissions of the
     * positions above it and of the introducers, and the fields of keysAndValues.
     */
    private Object contract(Store.PartnerLevel level, String title, long price, String link, Object... keysAndValues) {
        List<Object> superiors = new ArrayList<>();
        for (Store.PartnerLevel up = store.partnerLevel(level.parentId); up != null; up = store.partnerLevel(up.parentId)) {
            superiors.add(obj("name", up.name, "ratio", up.superiorRatio));
        }
        List<Object> introducers = new ArrayList<>();
        for (int i = 0; i < store.introducerRatios.size(); i++) {
            introducers.add(obj("name", i == 0 ? "直接推荐人" : "间接推荐人", "ratio", store.introducerRatios.get(i)));
        }
        Map<String, Object> bean = obj("name", level.name, "qrcode", link,
                "share", obj("shareTitle", title, "shareDesc", "签约价 " + Store.yuan(price) + " 元",
                        "shareUrl", link),
                "superiorCommission", superiors, "introducerCommission", introducers);
        bean.putAll(obj(keysAndValues));
        return bean;
    }
}
