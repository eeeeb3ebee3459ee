/*
 * View contract for the processed-withdrawal list, typed to TotalDistributeCashBean.
 */
package com.renvatra.flyseller.assets.totaldistributecash;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ITotalDistributeCashView extends BaseMvpView<TotalDistributeCashBean> {



}
