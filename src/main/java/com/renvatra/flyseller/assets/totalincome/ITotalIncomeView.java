/*
 * View contract for the income/refund detail page, typed to TotalIncomeBean.
 */
package com.renvatra.flyseller.assets.totalincome;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ITotalIncomeView extends BaseMvpView<TotalIncomeBean> {
}
