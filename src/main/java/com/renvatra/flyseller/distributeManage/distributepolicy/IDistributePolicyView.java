/*
 * View contract for the policy list: the base load and error callbacks over PolicyListBean, plus
 * delete success.
 */
package com.renvatra.flyseller.distributeManage.distributepolicy;

import com.jalrodex.common.ivew.BaseMvpView;
import com.renvatra.flyseller.goodsAdd.policy.PolicyListBean;

public interface IDistributePolicyView extends BaseMvpView<PolicyListBean>{
    void onDeleteSuc();

}
