/*
 * Adds the callbacks the detail presenter makes after a successful accept or refuse.
 */
package com.renvatra.flyseller.distributeManage.distributeCheckDetail;

import com.jalrodex.common.ivew.BaseMvpView;

interface IDistributeCheckDetailView extends BaseMvpView<DistributeCheckDetailBean>{

    void onAcceptSuccess();

    void onDenySuccess();
}
