/*
 * View contract for the instruction screen: the base load and error callbacks over
 * PolicyIntroBean, plus save success.
 */
package com.renvatra.flyseller.distributeManage.distributedesc;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IDistributeDescView extends BaseMvpView<PolicyIntroBean> {
    void onEditSuc();
}
