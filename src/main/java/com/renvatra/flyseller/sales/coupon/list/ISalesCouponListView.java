/*
 * Coupon list screen view contract; every callback comes from BaseMvpView.
 */
package com.renvatra.flyseller.sales.coupon.list;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ISalesCouponListView extends BaseMvpView {
}
