/*
 * Presenter for the preview screen; it adds no behaviour to BasePresenter.
 */
package com.renvatra.flyseller.sales.coupon.preview;

import com.jalrodex.common.presenter.BasePresenter;

public class SalesCouponPreviewPresenter extends BasePresenter<ISalesCouponPreviewView>{
}
