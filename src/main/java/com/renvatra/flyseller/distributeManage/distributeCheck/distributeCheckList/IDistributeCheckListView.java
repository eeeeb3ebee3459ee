/*
 * Declares the list screen's view contract for list beans, adding no methods.
 */
package com.renvatra.flyseller.distributeManage.distributeCheck.distributeCheckList;

import com.jalrodex.common.ivew.BaseMvpView;

interface IDistributeCheckListView extends BaseMvpView<DistributeCheckListBean>{

}
