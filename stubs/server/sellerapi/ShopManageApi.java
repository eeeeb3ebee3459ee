package sellerapi;

import java.util.ArrayList;
import java.util.List;

import static sellerapi.SellerApi.obj;

/**
 * Endpoints of shop management: the shop's panel, its name, description, logo, location, main
 * business and contacts; its decoration (templates, each template's goods list style and cover,
 * the ready-made covers); and the region list that the location is picked from.
 */
class ShopManageApi {

    /** Width over height of the template and style previews (square images). */
    private static final double PREVIEW_AR = 1.0;

    private final SellerApi api;
    private final Store store;

    ShopManageApi(SellerApi api) {
        this.api = api;
        this.store = api.store();
    }

    void register() {
        api.route("/mall_shop", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Shop shop = request.shop();
                Store.Business business = store.business(shop.businessId);
                return obj("name", shop.name, "desc", shop.desc, "logo", shop.logo,
                        "business", business == null ? null : business.name,
                        "serviceQq", shop.serviceQq, "contactQq", shop.contactQq,
                        "contactName", shop.contactName, "phone", shop.phone,
                        "province", shop.province, "city", shop.city, "district", shop.district,
                        "districtCode", shop.districtCode, "address", shop.address);
            }
        });
        // Name, description, logo and the contacts: each sets the field of its parameter. A contact
        // sent empty is cleared; the others must be given.
        SellerApi.Handler field = new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Shop shop = request.shop();
                switch (request.path) {
                    case "/mall_shop/name":
                        shop.name = request.require("name");
                        break;
                    case "/mall_shop/desc":
                        shop.desc = request.require("desc");
                        break;
                    case "/mall_shop/logo":
                        shop.logo = request.require("logo");
                        break;
                    case "/mall_shop/contactname":
                        shop.contactName = request.param("name");
                        break;
                    case "/mall_shop/phone":
                        shop.phone = request.param("phone");
                        break;
                    case "/mall_shop/contactqq":
                        shop.contactQq = request.param("qq");
                        break;
                    default:
                        shop.serviceQq = request.param("qq");
                        break;
                }
                return obj();
            }
        };
        for (String path : new String[]{"/mall_shop/name", "/mall_shop/desc", "/mall_shop/logo",
                "/mall_shop/contactname", "/mall_shop/phone", "/mall_shop/contactqq", "/mall_shop/serviceqq"}) {
            api.route(path, field);
        }
        api.route("/mall_shop/location", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Shop shop = request.shop();
                // The district's code comes as "city".
                Store.Region[] path = store.regionPath(request.require("city"));
                String address = request.require("address");
                if (path == null) {
                    throw SellerApi.refused("请选择城市位置");
                }
                shop.province = path[0].name;
                shop.city = path[1].name;
                shop.district = path[2].name;
                shop.districtCode = path[2].code;
                shop.address = address;
                return obj();
            }
        });
        api.route("/mall_shop/business", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Shop shop = request.shop();
                List<Object> rows = new ArrayList<>();
                for (Store.Business business : store.businesses) {
                    rows.add(obj("businessId", business.businessId, "name", business.name,
                            "selected", business.businessId.equals(shop.businessId)));
                }
                return obj("list", rows);
            }
        });
        api.route("/mall_shop/setbusiness", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Shop shop = request.shop();
                Store.Business business = store.business(request.require("businessId"));
                if (business == null) {
                    throw SellerApi.refused("主营业务不存在");
                }
                shop.businessId = business.businessId;
                return obj();
            }
        });
        registerDecoration();
        api.route("/utils_region", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                return obj("list", store.regions);
            }
        });
    }

    private void registerDecoration() {
        api.route("/mall_shop/decorate", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Shop shop = request.shop();
                List<Object> rows = new ArrayList<>();
                for (Store.Template template : store.templates) {
                    rows.add(obj("title", template.title, "cover", template.cover, "ar", PREVIEW_AR,
                            "isUsed", template.templateId.equals(shop.templateId) ? 1 : 0,
                            "link", "flylamp://shopModel?templateId=" + template.templateId));
                }
                return obj("list", rows);
            }
        });
        api.route("/mall_shop/template", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Shop shop = request.shop();
                Store.Template template = template(request.param("templateId"));
                String cover = shop.templateCovers.get(template.templateId);
                return obj("templateId", template.templateId, "title", template.title,
                        "cover", template.cover, "ar", PREVIEW_AR,
                        "isUsed", template.templateId.equals(shop.templateId) ? 1 : 0,
                        "shopCover", cover == null ? template.defaultCover : cover,
                        "itemStyle", style(shop, template).name, "shopLink", FoundationApi.shopLink(shop));
            }
        });
        api.route("/mall_shop/settemplate", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                request.shop().templateId = template(request.require("templateId")).templateId;
                return obj();
            }
        });
        api.route("/mall_shop/setcover", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Shop shop = request.shop();
                Store.Template template = template(request.require("templateId"));
                shop.templateCovers.put(template.templateId, request.require("cover"));
                return obj();
            }
        });
        api.route("/mall_shop/itemtemplate", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Shop shop = request.shop();
                // Without a template id, the styles of the template in use.
                String templateId = request.param("templateId");
                Store.Template template = template(templateId == null ? shop.templateId : templateId);
                Store.GoodsListStyle used = style(shop, template);
                List<Object> rows = new ArrayList<>();
                for (Store.GoodsListStyle style : store.goodsListStyles) {
                    rows.add(obj("id", style.styleId, "name", style.name, "cover", style.cover,
                            "ar", PREVIEW_AR, "isUsed", style == used ? 1 : 0));
                }
                return obj("templateId", template.templateId, "shopLink", FoundationApi.shopLink(shop), "list", rows);
            }
        });
        api.route("/mall_shop/setitemtemplate", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.Shop shop = request.shop();
                Store.Template template = template(request.require("templateId"));
                Store.GoodsListStyle style = store.goodsListStyle(request.require("id"));
                if (style == null) {
                    throw SellerApi.refused("商品列表样式不存在");
                }
                shop.templateStyles.put(template.templateId, style.styleId);
                return obj();
            }
        });
        api.route("/mall_shop/covers", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                request.shop();
                return obj("list", store.shopCovers);
            }
        });
    }

    /** The template of the id; refuses an unknown one. */
    private Store.Template template(String templateId) {
        Store.Template template = store.template(templateId);
        if (template == null) {
            throw SellerApi.refused("模板不存在");
        }
        return template;
    }

    /** The goods list style that the shop chose for the template, else the first one. */
    private Store.GoodsListStyle style(Store.Shop shop, Store.Template template) {
        Store.GoodsListStyle style = store.goodsListStyle(shop.templateStyles.get(template.templateId));
        return style == null ? store.goodsListStyles.get(0) : style;
    }
}
