/*
 * Empty view contract pairing the shop-location activity with its presenter.
 */
package com.renvatra.flyseller.shopManage.location;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IShopLocationView extends BaseMvpView {
}
