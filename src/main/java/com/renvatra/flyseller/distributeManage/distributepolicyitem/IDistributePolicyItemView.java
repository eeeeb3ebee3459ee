/*
 * Contract for the policy screen, adding a callback for a successful submission.
 */
package com.renvatra.flyseller.distributeManage.distributepolicyitem;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IDistributePolicyItemView extends BaseMvpView<PolicyDetailBean> {
    void onOperateSuc();
}
