/*
 * View contract for coupon adding: a detail load plus callbacks for save and delete success.
 */
package com.renvatra.flyseller.sales.coupon.add;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ISalesCouponAddView extends BaseMvpView<SalesCouponDetailBean>{

    void onSaveSuc();

    void onDeleteSuc();

}
