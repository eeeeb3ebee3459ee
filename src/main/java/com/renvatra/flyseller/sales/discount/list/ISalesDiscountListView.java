/*
 * View contract for the discount list screen, adding nothing beyond BaseMvpView.
 */
package com.renvatra.flyseller.sales.discount.list;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ISalesDiscountListView extends BaseMvpView {
}
