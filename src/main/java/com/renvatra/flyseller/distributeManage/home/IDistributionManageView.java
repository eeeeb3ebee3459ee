/*
 * Callbacks the distribution home screen receives from its presenter when the review status is
 * loaded or changed.
 */
package com.renvatra.flyseller.distributeManage.home;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IDistributionManageView extends BaseMvpView {

    void onLoadReviewStatusSuc(DistributorManageBean response);

    void onChangeReviewStatusSuc(String status);

}
