/*
 * View contract for one coupon list tab; its loads deliver SalesCouponListBean objects.
 */
package com.renvatra.flyseller.sales.coupon.list.salescouponlistitem;

import com.renvatra.flyseller.sales.coupon.list.SalesCouponListBean;
import com.jalrodex.common.ivew.BaseMvpView;

public interface ISalesCouponListItemView extends BaseMvpView<SalesCouponListBean> {
}
