/*
 * View contract for the shop grid: list results plus a shop-selection callback.
 */
package com.renvatra.flyseller.mine.shop;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IGridShopView extends BaseMvpView<GridShopBean> {
    void onSelectShopSuc(ShopSelectedResultBean response);
}
