/*
 * Success callbacks the goods detail presenter calls, one per action, beside the inherited load
 * and error callbacks.
 */
package com.renvatra.flyseller.goodsManage.goodsdetail;

import com.renvatra.flyseller.goodsAdd.policy.PolicyListBean;
import com.jalrodex.common.ivew.BaseMvpView;

interface IGoodsDetailView extends BaseMvpView<GoodsDetailBean> {
    void onPutOnSuccess();

    void onPullOffSuccess();

    void onDeleteSuc();

    void onGetPolicyListSuc(PolicyListBean object);

    void onSetPolicySuc();
}
