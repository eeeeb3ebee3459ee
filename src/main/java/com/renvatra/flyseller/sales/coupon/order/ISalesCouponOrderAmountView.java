/*
 * Marker view type for the order-amount screen, adding nothing to BaseMvpView.
 */
package com.renvatra.flyseller.sales.coupon.order;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ISalesCouponOrderAmountView extends BaseMvpView{

}
