package com.renvatra.flyseller.sales.coupon.use;

import com.jalrodex.common.ivew.BaseMvpView;

/**
 * 促销优惠券使用设置Contract
 */
public interface ISalesCouponUseView extends BaseMvpView {
}
