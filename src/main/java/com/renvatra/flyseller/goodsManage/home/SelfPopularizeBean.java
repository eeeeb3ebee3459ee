package com.renvatra.flyseller.goodsManage.home;

import com.renvatra.flyseller.shopHome.ShopHomeBean;

/**
 * What an item is promoted with: its share card.
 */
public class SelfPopularizeBean {

    private ShopHomeBean.ShareBean share;

    public ShopHomeBean.ShareBean getShare() {
        return share;
    }
}
