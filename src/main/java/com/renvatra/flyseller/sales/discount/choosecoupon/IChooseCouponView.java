/*
 * View contract for the coupon chooser, typed on ChooseCouponBean.
 */
package com.renvatra.flyseller.sales.discount.choosecoupon;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IChooseCouponView extends BaseMvpView<ChooseCouponBean> {

}
