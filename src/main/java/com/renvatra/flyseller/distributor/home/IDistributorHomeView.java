/*
 * View contract for the distributor list, adding no callbacks beyond BaseMvpView's.
 */
package com.renvatra.flyseller.distributor.home;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IDistributorHomeView extends BaseMvpView<DistributorHomeBean> {

}
