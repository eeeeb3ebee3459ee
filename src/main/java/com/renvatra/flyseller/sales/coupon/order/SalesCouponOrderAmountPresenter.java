/*
 * Presenter for the order-amount screen; it adds no behaviour to BasePresenter.
 */
package com.renvatra.flyseller.sales.coupon.order;

import com.jalrodex.common.presenter.BasePresenter;

public class SalesCouponOrderAmountPresenter extends BasePresenter<ISalesCouponOrderAmountView> {
}
