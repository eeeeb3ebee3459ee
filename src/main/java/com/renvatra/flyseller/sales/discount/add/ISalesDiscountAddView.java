/*
 * View contract for the discount edit screen: loads a detail bean, reports create or delete
 * success.
 */
package com.renvatra.flyseller.sales.discount.add;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ISalesDiscountAddView extends BaseMvpView<SalesDiscountDetailBean> {
    void onCreateSuc();
    void onDeleteSuc();
}
