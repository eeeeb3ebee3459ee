package sellerapi;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static sellerapi.SellerApi.obj;

/**
 * Endpoints of adding and editing goods: categories, shipping templates, groups, SKU properties,
 * distribution policies, an item's edit data, and adding or editing an item. Prices travel as
 * yuan strings and are kept in fen.
 */
class GoodsAddApi {

    private static final Gson GSON = new Gson();

    private final SellerApi api;
    private final Store store;

    GoodsAddApi(SellerApi api) {
        this.api = api;
        this.store = api.store();
    }

    /** The item as the app sends it (ItemInfoBean.ItemBean) and its distribution info. */
    private static class ItemIn {
        String itemId;
        List<String> covers;
        String name;
        String propertyType;
        List<SkuIn> skus;
        String shippingTemplateId;
        String categoryId;
        List<String> groupIds;
        List<Store.Content> content;
    }

    private static class SkuIn {
        String price;
        String quantity;
        String minPrice;
        String maxPrice;
        List<PropertyIn> properties;
    }

    private static class PropertyIn {
        String key;
        String value;
    }

    private static class DistributeIn {
        String policyId;
        List<SkuIn> skus;
    }

    void register() {
        api.route("/mall_item_category/list", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                request.user();
                List<Object> rows = new ArrayList<>();
                for (Store.Category parent : store.categories) {
                    if (parent.parentId == null) {
                        List<Object> children = new ArrayList<>();
                        for (Store.Category child : store.categories) {
                            if (parent.categoryId.equals(child.parentId)) {
                                children.add(categoryRow(child));
                            }
                        }
                        rows.add(obj("parent", categoryRow(parent), "children", children));
                    }
                }
                return obj("list", rows);
            }
        });
        api.route("/mall_shipping_template/list", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Shop shop = request.shop();
                List<Object> rows = new ArrayList<>();
                for (Store.ShippingTemplate template : store.shippingTemplates) {
                    if (template.shopId.equals(shop.shopId)) {
                        rows.add(obj("templateId", template.templateId, "title", template.title,
                                "link", "flylamp://shippingDetail?templateId=" + template.templateId));
                    }
                }
                return obj("list", rows);
            }
        });
        registerGroups();
        registerProperties();
        api.route("/mall_distribution_policy/list", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Shop shop = request.shop();
                List<Object> rows = new ArrayList<>();
                for (Store.Policy policy : store.policies) {
                    if (policy.shopId.equals(shop.shopId)) {
                        rows.add(obj("policyId", policy.policyId, "name", policy.name, "desc", policy.desc,
                                "link", "flylamp://distributePolicy?policyId=" + policy.policyId));
                    }
                }
                return obj("list", rows);
            }
        });
        api.route("/mall_item/edit_show", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                return itemInfo(item(request.shop(), request.require("itemId")));
            }
        });
        api.route("/mall_item/create", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                return save(request);
            }
        });
    }

    private void registerGroups() {
        api.route("/mall_item_group/list", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Shop shop = request.shop();
                Store.Item item = request.param("itemId") == null ? null : item(shop, request.param("itemId"));
                String keyword = request.param("keyword");
                List<Object> rows = new ArrayList<>();
                for (Store.Group group : store.groups) {
                    if (!group.shopId.equals(shop.shopId) || (keyword != null && !group.name.contains(keyword))) {
                        continue;
                    }
                    int count = 0;
                    for (Store.Item one : store.items) {
                        if (one.groupIds.contains(group.groupId)) {
                            count++;
                        }
                    }
                    rows.add(obj("groupId", group.groupId, "name", group.name, "itemCount", count,
                            "checked", item != null && item.groupIds.contains(group.groupId)));
                }
                return obj("list", rows);
            }
        });
        api.route("/mall_item_group/create", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Shop shop = request.shop();
                String name = request.require("name");
                for (Store.Group group : store.groups) {
                    if (group.shopId.equals(shop.shopId) && group.name.equals(name)) {
                        throw SellerApi.refused("分组已存在");
                    }
                }
                Store.Group group = new Store.Group();
                group.groupId = store.newId();
                group.shopId = shop.shopId;
                group.name = name;
                store.groups.add(group);
                return obj("groupId", group.groupId);
            }
        });
        api.route("/mall_item_group/delete", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Shop shop = request.shop();
                for (String groupId : groupIds(shop, request.require("groupIds"))) {
                    for (Iterator<Store.Group> it = store.groups.iterator(); it.hasNext(); ) {
                        if (it.next().groupId.equals(groupId)) {
                            it.remove();
                        }
                    }
                    for (Store.Item item : store.items) {
                        item.groupIds.remove(groupId);
                    }
                }
                return obj();
            }
        });
        api.route("/mall_item_group/change_item_groups", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Shop shop = request.shop();
                Store.Item item = item(shop, request.require("itemId"));
                List<String> ids = groupIds(shop, request.require("groupIds"));
                item.groupIds.clear();
                item.groupIds.addAll(ids);
                return obj();
            }
        });
    }

    private void registerProperties() {
        api.route("/mall_item_property_optional/list", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Shop shop = request.shop();
                if (request.param("itemId") != null) {
                    item(shop, request.param("itemId"));
                }
                List<Object> rows = new ArrayList<>();
                for (Store.Property property : store.properties) {
                    if (property.shopId.equals(shop.shopId)) {
                        rows.add(obj("key", property.key, "values", property.values));
                    }
                }
                return obj("list", rows);
            }
        });
        api.route("/mall_item_property_optional/create", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Property property = property(request);
                String value = request.require("value");
                if (property.values.contains(value)) {
                    throw SellerApi.refused("规格值已存在");
                }
                property.values.add(value);
                return obj();
            }
        });
        api.route("/mall_item_property_optional/delete", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                if (!property(request).values.remove(request.require("value"))) {
                    throw SellerApi.refused("规格值不存在");
                }
                return obj();
            }
        });
    }

    /** The shop's property of the request's key. */
    private Store.Property property(SellerApi.Request request) {
        Store.Shop shop = request.shop();
        String key = request.require("key");
        for (Store.Property property : store.properties) {
            if (property.shopId.equals(shop.shopId) && property.key.equals(key)) {
                return property;
            }
        }
        throw SellerApi.refused("规格不存在");
    }

    /** The shop's item of itemId; refuses any other. */
    Store.Item item(Store.Shop shop, String itemId) {
        Store.Item item = store.item(itemId);
        if (item == null || !item.shopId.equals(shop.shopId)) {
            throw SellerApi.refused("商品不存在");
        }
        return item;
    }

    /** The group ids of a JSON array, each of which must be one of the shop's groups. */
    private List<String> groupIds(Store.Shop shop, String json) {
        List<String> ids = parse(json, new TypeToken<List<String>>() {
        }.getType());
        List<String> known = new ArrayList<>();
        for (Store.Group group : store.groups) {
            if (group.shopId.equals(shop.shopId)) {
                known.add(group.groupId);
            }
        }
        if (ids == null || !known.containsAll(ids)) {
            throw SellerApi.refused("分组不存在");
        }
        return ids;
    }

    private static <T> T parse(String json, java.lang.reflect.Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            throw SellerApi.refused("数据格式错误");
        }
    }

    private static Map<String, Object> categoryRow(Store.Category category) {
        return obj("categoryId", category.categoryId, "name", category.name);
    }

    /** ItemInfoBean: the item and its distribution info. */
    private Object itemInfo(Store.Item item) {
        List<Object> skus = new ArrayList<>();
        List<Object> disSkus = new ArrayList<>();
        for (Store.Sku sku : item.skus) {
            List<Object> properties = new ArrayList<>();
            for (Map.Entry<String, String> property : sku.properties.entrySet()) {
                properties.add(obj("key", property.getKey(), "value", property.getValue()));
            }
            skus.add(obj("price", Store.yuan(sku.price), "quantity", String.valueOf(sku.quantity),
                    "properties", properties));
            disSkus.add(obj("price", Store.yuan(sku.price), "properties", properties,
                    "minPrice", sku.minPrice > 0 ? Store.yuan(sku.minPrice) : null,
                    "maxPrice", sku.maxPrice > 0 ? Store.yuan(sku.maxPrice) : null));
        }
        List<Object> content = new ArrayList<>();
        for (Store.Content block : item.content) {
            content.add(obj("type", block.type, "text", block.text, "image", block.image, "ar", ratio(block.image)));
        }
        Store.ShippingTemplate template = shippingTemplate(item.shopId, item.shippingTemplateId);
        Store.Category category = category(item.categoryId);
        Store.Policy policy = policy(item.shopId, item.policyId);
        return obj("item", obj("itemId", item.itemId, "covers", item.covers, "name", item.name,
                        "propertyType", item.propertyType, "skus", skus,
                        "shippingTemplateId", item.shippingTemplateId,
                        "shippingTemplateName", template == null ? null : template.title,
                        "categoryId", item.categoryId, "categoryName", category == null ? null : category.name,
                        "groupIds", item.groupIds, "content", content),
                "distributeInfo", obj("skus", disSkus, "policy", policy == null ? null
                        : obj("policyId", policy.policyId, "name", policy.name, "desc", policy.desc)));
    }

    /** The width over the height of a stored image (1 for an image elsewhere), for the editor. */
    float ratio(String url) {
        Store.Image image = store.imageAt(url);
        try {
            BufferedImage read = image == null ? null : ImageIO.read(new ByteArrayInputStream(image.bytes));
            return read == null ? 1f : (float) read.getWidth() / read.getHeight();
        } catch (IOException e) {
            return 1f;
        }
    }

    private Store.ShippingTemplate shippingTemplate(String shopId, String templateId) {
        for (Store.ShippingTemplate template : store.shippingTemplates) {
            if (template.shopId.equals(shopId) && template.templateId.equals(templateId)) {
                return template;
            }
        }
        return null;
    }

    Store.Policy policy(String shopId, String policyId) {
        for (Store.Policy policy : store.policies) {
            if (policy.shopId.equals(shopId) && policy.policyId.equals(policyId)) {
                return policy;
            }
        }
        return null;
    }

    /** Adds the item, or with an itemId changes that one, after checking every field. */
    private Object save(SellerApi.Request request) {
        Store.Shop shop = request.shop();
        ItemIn in = parse(request.require("item"), ItemIn.class);
        DistributeIn dis = request.param("distributeInfo") == null ? null
                : parse(request.param("distributeInfo"), DistributeIn.class);
        if (in == null) {
            throw new SellerApi.Refusal(SellerApi.CODE_MISSING, "缺少参数：item");
        }
        Store.Item item = in.itemId == null ? new Store.Item() : item(shop, in.itemId);
        refuseIf(in.covers == null || in.covers.isEmpty(), "请上传商品图片");
        refuseIf(in.name == null || in.name.trim().isEmpty(), "请输入商品标题");
        refuseIf(in.skus == null || in.skus.isEmpty(), "请设置商品规格");
        List<Store.Sku> skus = new ArrayList<>();
        for (SkuIn skuIn : in.skus) {
            Store.Sku sku = new Store.Sku();
            sku.properties = properties(skuIn.properties);
            sku.price = fen(skuIn.price);
            refuseIf(sku.price < 1, "价格不能小于0.01");
            try {
                sku.quantity = Integer.parseInt(skuIn.quantity);
            } catch (NumberFormatException e) {
                sku.quantity = -1;
            }
            refuseIf(sku.quantity < 0, "请输入库存");
            skus.add(sku);
        }
        refuseIf(category(in.categoryId) == null, "请选择品类");
        refuseIf(in.shippingTemplateId != null && shippingTemplate(shop.shopId, in.shippingTemplateId) == null,
                "运费模板不存在");
        // An item's groups are set when it is added; later they change through change_item_groups,
        // which the group screen calls at once for an item being edited.
        List<String> groupIds = in.itemId != null ? item.groupIds
                : in.groupIds == null ? new ArrayList<String>() : groupIds(shop, GSON.toJson(in.groupIds));
        refuseIf(in.content == null || in.content.isEmpty(), "请添加商品图文描述");
        String policyId = dis == null ? null : dis.policyId;
        refuseIf(policyId != null && policy(shop.shopId, policyId) == null, "分销策略不存在");
        if (dis != null && dis.skus != null) {
            for (SkuIn disSku : dis.skus) {
                for (Store.Sku sku : skus) {
                    if (sku.properties.equals(properties(disSku.properties))) {
                        sku.minPrice = disSku.minPrice == null ? 0 : fen(disSku.minPrice);
                        sku.maxPrice = disSku.maxPrice == null ? 0 : fen(disSku.maxPrice);
                        refuseIf(sku.minPrice > sku.maxPrice, "最低价格不能大于最高价格");
                    }
                }
            }
        }

        if (in.itemId == null) {
            item.itemId = store.newId();
            item.shopId = shop.shopId;
            item.onShelf = true;
            item.createdAt = System.currentTimeMillis();
            store.items.add(item);
        }
        item.name = in.name;
        item.covers = new ArrayList<>(in.covers);
        item.cover = in.covers.get(0);
        item.propertyType = in.propertyType == null ? "0" : in.propertyType;
        item.skus = skus;
        item.price = Long.MAX_VALUE;
        item.stock = 0;
        for (Store.Sku sku : skus) {
            item.price = Math.min(item.price, sku.price);
            item.stock += sku.quantity;
        }
        item.categoryId = in.categoryId;
        item.shippingTemplateId = in.shippingTemplateId;
        item.groupIds = groupIds;
        item.content = in.content;
        item.policyId = policyId;
        return obj("itemId", item.itemId);
    }

    private Store.Category category(String categoryId) {
        for (Store.Category category : store.categories) {
            if (category.categoryId.equals(categoryId)) {
                return category;
            }
        }
        return null;
    }

    private static Map<String, String> properties(List<PropertyIn> list) {
        Map<String, String> map = new LinkedHashMap<>();
        if (list != null) {
            for (PropertyIn property : list) {
                map.put(property.key, property.value);
            }
        }
        return map;
    }

    /** Yuan as typed ("12.5") in fen (1250). */
    static long fen(String yuan) {
        try {
            return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
        } catch (RuntimeException e) {
            throw SellerApi.refused("价格格式错误");
        }
    }

    static void refuseIf(boolean refused, String message) {
        if (refused) {
            throw SellerApi.refused(message);
        }
    }
}
