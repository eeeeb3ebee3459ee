/*
 * View contract for the coupon face value screen; it declares nothing of its own.
 */
package com.renvatra.flyseller.sales.coupon.value;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ISalesCouponValueView extends BaseMvpView {
}
