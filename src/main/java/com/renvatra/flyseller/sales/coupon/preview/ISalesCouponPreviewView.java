/*
 * View type for the coupon preview screen, declaring nothing beyond BaseMvpView.
 */
package com.renvatra.flyseller.sales.coupon.preview;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ISalesCouponPreviewView extends BaseMvpView {
}
