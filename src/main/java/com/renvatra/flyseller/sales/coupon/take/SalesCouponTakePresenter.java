/*
 * Presenter for SalesCouponTakeActivity; it adds no behaviour to BasePresenter.
 */
package com.renvatra.flyseller.sales.coupon.take;

import com.jalrodex.common.presenter.BasePresenter;

public class SalesCouponTakePresenter extends BasePresenter<ISalesCouponTakeView>{
}
