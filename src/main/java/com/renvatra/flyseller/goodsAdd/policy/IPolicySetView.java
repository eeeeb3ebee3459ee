/*
 * View contract that adds a callback delivering the loaded distribution policy list.
 */
package com.renvatra.flyseller.goodsAdd.policy;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IPolicySetView extends BaseMvpView<PolicyListBean> {
    void onLoadPolicyListSuc(PolicyListBean response);
}
