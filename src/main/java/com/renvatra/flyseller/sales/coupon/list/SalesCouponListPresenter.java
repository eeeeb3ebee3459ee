/*
 * Coupon list activity presenter; it adds nothing to BasePresenter.
 */
package com.renvatra.flyseller.sales.coupon.list;

import com.jalrodex.common.presenter.BasePresenter;

public class SalesCouponListPresenter extends BasePresenter<ISalesCouponListView> {
}
