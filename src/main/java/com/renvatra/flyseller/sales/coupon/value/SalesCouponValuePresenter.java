package com.renvatra.flyseller.sales.coupon.value;

import com.jalrodex.common.presenter.BasePresenter;

/**
 * 促销优惠券面值设置Presenter
 */

public class SalesCouponValuePresenter extends BasePresenter<ISalesCouponValueView> {
}
