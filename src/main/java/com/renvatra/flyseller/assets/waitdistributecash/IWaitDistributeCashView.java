/*
 * View contract for the pending distribution withdrawal list, typed to WaitDistributeCashBean.
 */
package com.renvatra.flyseller.assets.waitdistributecash;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IWaitDistributeCashView extends BaseMvpView<WaitDistributeCashBean> {
}
