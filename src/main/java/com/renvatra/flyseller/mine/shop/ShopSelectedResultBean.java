package com.renvatra.flyseller.mine.shop;

/**
 * Answer of choosing a shop or a partner: the user's sign and id to keep, and the shop and
 * platform that later requests carry as _shopId and _platformId.
 */
public class ShopSelectedResultBean {

    private String userId;
    private String sign;
    private String shopId;
    private String platformId;

    public String getUserId() {
        return userId;
    }

    public String getSign() {
        return sign;
    }

    public String getShopId() {
        return shopId;
    }

    public String getPlatformId() {
        return platformId;
    }
}
