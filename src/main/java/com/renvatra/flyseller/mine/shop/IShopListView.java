/*
 * View contract for the shop list, typed to ShopListBean, plus a shop-selection callback.
 */
package com.renvatra.flyseller.mine.shop;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IShopListView extends BaseMvpView<ShopListBean> {

    void onSelectShopSuc(ShopSelectedResultBean response);
}
