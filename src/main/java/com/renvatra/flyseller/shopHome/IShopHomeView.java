/*
 * View contract for the shop home screen; the load callbacks it inherits from the base view carry
 * a ShopHomeBean.
 */
package com.renvatra.flyseller.shopHome;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IShopHomeView extends BaseMvpView<ShopHomeBean> {
}
