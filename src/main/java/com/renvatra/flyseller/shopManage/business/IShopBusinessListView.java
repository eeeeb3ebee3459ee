/*
 * Callbacks the business list screen receives: load results, errors, and saves.
 */
package com.renvatra.flyseller.shopManage.business;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IShopBusinessListView extends BaseMvpView<ShopBusinessListBean> {
    void onSetBusinessSuc();
}
