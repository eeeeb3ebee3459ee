/*
 * View contract for the distributor order screen, receiving the distributor summary through
 * onClientDataSuc alongside the base view's callbacks.
 */
package com.renvatra.flyseller.distributor.distributororders;

import com.renvatra.flyseller.distributor.distributedata.DistributorDataBean;
import com.jalrodex.common.ivew.BaseMvpView;

public interface IDistributorOrderView extends BaseMvpView{

    void onClientDataSuc(DistributorDataBean bean);
}
