/*
 * View contract whose load results carry a ShopDecorateBean for the decoration grid.
 */
package com.renvatra.flyseller.shopManage.decorate.home;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IShopDecorateView extends BaseMvpView<ShopDecorateBean> {
}
