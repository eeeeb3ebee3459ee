/*
 * Keeps the signed-in user's id and sign and the chosen shop and platform ids in static fields,
 * mirrored into Preferences and the HttpConnection singleton. init reloads all four from
 * Preferences, so it must run before the getters are read. The two setters update field, storage
 * and connection together.
 */
package com.renvatra.flyseller.util;

import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.util.Preferences;

public class UserConfig {
    private static final String USER_PLATFORM_ID = "user_platform_id";
    private static final String USER_SHOP_ID = "user_shop_id";
    private static String userId;
    private static String sign;
    private static String shopId;
    private static String platformId;

    public static void init() {
        // These literal keys must match the ones written in setUserInfo, or a stored login is not
        // found on the next start.
        userId = Preferences.getString("key_user_id");
        sign = Preferences.getString("key_user_sign");
        HttpConnection.getInstance().setSign(sign);
        shopId = Preferences.getString(USER_SHOP_ID);
        platformId = Preferences.getString(USER_PLATFORM_ID);
        HttpConnection.getInstance().set_shopId(shopId);
        HttpConnection.getInstance().set_platformId(platformId);
    }


    public static String getUserId() {
        return userId;
    }

    public static String getSign() {
        return sign;
    }


    /**
     * Only the sign is passed to HttpConnection; the user id is kept in the field and in
     * Preferences.
     */
    public static void setUserInfo(String userId, String sign) {
        UserConfig.userId = userId;
        UserConfig.sign = sign;

        Preferences.putString("key_user_id", userId);
        Preferences.putString("key_user_sign", sign);

        HttpConnection.getInstance().setSign(sign);
    }

    public static void setPlatform(String shopId, String platformId) {
        UserConfig.shopId = shopId;
        UserConfig.platformId = platformId;
        Preferences.putString(USER_SHOP_ID, shopId);
        Preferences.putString(USER_PLATFORM_ID, platformId);
        HttpConnection.getInstance().set_shopId(shopId);
        HttpConnection.getInstance().set_platformId(platformId);
    }


    public static String getShopId() {
        return shopId;
    }

    public static String getPlatformId() {
        return platformId;
    }
}
