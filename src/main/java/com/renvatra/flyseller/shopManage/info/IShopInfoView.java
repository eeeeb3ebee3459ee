/*
 * Empty view contract pairing the shop-description activity with its presenter.
 */
package com.renvatra.flyseller.shopManage.info;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IShopInfoView extends BaseMvpView {
}
