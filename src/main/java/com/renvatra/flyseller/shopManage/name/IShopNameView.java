/*
 * Empty view contract pairing the shop-name activity with its presenter.
 */
package com.renvatra.flyseller.shopManage.name;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IShopNameView extends BaseMvpView {
}
