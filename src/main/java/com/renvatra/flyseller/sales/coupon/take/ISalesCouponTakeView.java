/*
 * View type for SalesCouponTakeActivity, declaring nothing beyond BaseMvpView.
 */
package com.renvatra.flyseller.sales.coupon.take;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ISalesCouponTakeView extends BaseMvpView{

}
