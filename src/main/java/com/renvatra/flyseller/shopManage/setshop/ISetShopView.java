/*
 * Marker view contract for the shop-field editing screen; it adds nothing to BaseMvpView.
 */
package com.renvatra.flyseller.shopManage.setshop;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ISetShopView extends BaseMvpView {
}
