/*
 * View contract for the discount settings screen, typed on SalesDiscountInfoBean.
 */
package com.renvatra.flyseller.sales.discount.info;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ISalesDiscountInfoView extends BaseMvpView<SalesDiscountInfoBean> {

}
