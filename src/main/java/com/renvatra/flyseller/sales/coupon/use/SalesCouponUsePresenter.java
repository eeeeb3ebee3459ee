package com.renvatra.flyseller.sales.coupon.use;

import com.jalrodex.common.presenter.BasePresenter;

/**
 * 促销优惠券使用设置Presenter
 */

public class SalesCouponUsePresenter extends BasePresenter<ISalesCouponUseView> {
}
