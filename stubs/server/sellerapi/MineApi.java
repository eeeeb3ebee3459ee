package sellerapi;

import java.util.Map;

import static sellerapi.SellerApi.obj;

/**
 * Endpoints of the mine tab: the seller's profile with the contact, about and protocol links
 * (TabMineBean), and the changes of gender, avatar (an uploaded image) and name.
 */
class MineApi {

    private final SellerApi api;
    private final Store store;

    MineApi(SellerApi api) {
        this.api = api;
        this.store = api.store();
    }

    void register() {
        api.route("/user_me", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.User user = request.user();
                return obj("avatar", user.avatar, "nickName", user.name, "account", user.phone,
                        "gender", user.gender, "supportLink", store.supportLink,
                        "aboutLink", store.aboutLink, "protocolLink", store.protocolLink);
            }
        });
        api.route("/user_me/changegender", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                request.user().gender = request.require("gender");
                return obj();
            }
        });
        api.route("/user_me/changeavatar", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.User user = request.user();
                // Stored as any upload is; the answer is its URL.
                Map<?, ?> uploaded = (Map<?, ?>) api.handler("/upload/img").handle(request);
                user.avatar = (String) uploaded.get("url");
                return uploaded;
            }
        });
        api.route("/user_me/changename", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                request.user().name = request.require("name");
                return obj();
            }
        });
    }
}
