package sellerapi;

import static sellerapi.SellerApi.obj;

/**
 * Endpoints of the account: SMS codes (kept per phone by the store and checked), registration and
 * the binding of a third-party account (both sign the seller in), the forgotten password and the
 * application to open a shop.
 */
class AccountApi {

    private final SellerApi api;
    private final Store store;

    AccountApi(SellerApi api) {
        this.api = api;
        this.store = api.store();
    }

    void register() {
        // The SMS code is issued as the login's verify code is.
        api.route("/utils_sms/getcode", api.handler("/user_user/code"));
        api.route("/utils_sms/check", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                // Checked, not used up: the next step sends the same code with its request.
                if (!request.require("code").equals(store.verifyCode(request.require("phone")))) {
                    throw wrongCode();
                }
                return obj();
            }
        });
        api.route("/user_user/register", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                if (store.userByPhone(request.require("phone")) != null) {
                    throw SellerApi.refused("该手机号已注册，请直接登录");
                }
                return signIn(signUp(request));
            }
        });
        api.route("/user_user/bind", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                String type = request.require("type");
                String openId = request.require("openId");
                Store.User user = signUp(request);
                user.thirdType = type;
                user.openId = openId;
                return signIn(user);
            }
        });
        api.route("/forgetpassword", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                String phone = request.require("phone");
                String password = request.require("password");
                Store.User user = store.userByPhone(phone);
                if (user == null) {
                    throw SellerApi.refused("该手机号未注册");
                }
                if (!store.takeCode(phone, request.require("code"))) {
                    throw wrongCode();
                }
                user.password = password;
                return obj();
            }
        });
        api.route("/user_user/apply", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.ShopApplication application = new Store.ShopApplication();
                application.name = required(request, "name", "请填写姓名");
                application.phone = required(request, "phone", "请填写手机号");
                application.address = required(request, "address", "请填写地址");
                application.words = request.param("words");
                application.time = System.currentTimeMillis();
                store.applications.add(application);
                return obj();
            }
        });
    }

    /**
     * Uses up the phone's code and keeps the profile that the seller completed, on a new seller
     * when the phone is not known.
     */
    private Store.User signUp(SellerApi.Request request) {
        String phone = request.require("phone");
        String name = request.require("name");
        String avatar = request.require("avatar");
        String gender = request.require("gender");
        if (!store.takeCode(phone, request.require("code"))) {
            throw wrongCode();
        }
        Store.User user = store.userByPhone(phone);
        if (user == null) {
            user = new Store.User();
            user.userId = store.newId();
            user.phone = phone;
            // Without a country code the app's HttpConnection sends the text "null".
            String countryCode = request.param("countryCode");
            user.countryCode = countryCode == null || countryCode.equals("null") ? Store.SELLER_COUNTRY_CODE : countryCode;
            store.users.add(user);
        }
        user.name = name;
        user.avatar = avatar;
        user.gender = gender;
        return user;
    }

    /** LoginBean: the seller and a new sign. */
    private Object signIn(Store.User user) {
        return obj("user", obj("userId", user.userId, "sign", store.newSign(user)));
    }

    private static String required(SellerApi.Request request, String name, String message) {
        String value = request.param(name);
        if (value == null) {
            throw new SellerApi.Refusal(SellerApi.CODE_MISSING, message);
        }
        return value;
    }

    private static SellerApi.Refusal wrongCode() {
        return SellerApi.refused("验证码错误");
    }
}
