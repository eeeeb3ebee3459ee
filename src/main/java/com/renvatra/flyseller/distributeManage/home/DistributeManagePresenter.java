/*
 * Issues the distribution home screen's two calls: loading the review switch state with its badge
 * count, and submitting a new switch value. Each call shows progress and hides it before notifying
 * the view.
 */
package com.renvatra.flyseller.distributeManage.home;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class DistributeManagePresenter extends BasePresenter<IDistributionManageView> {


    void loadReviewStatus() {
        showProgress();
        networkRequest.get("https://seller.shop.example/mall_distribution_audit", null, true, new NetworkCallback<DistributorManageBean>() {
            @Override
            protected void onSuccess(DistributorManageBean result) {
                hideProgress();
                getView().onLoadReviewStatusSuc(result);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }


    /**
     * On success the view receives the value that was sent, not a value read back from the server.
     * This is what keeps the toggle in step with the request.
     */
    void changeReviewStatus(String distributorAudit) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("distributorAudit", distributorAudit);
        networkRequest.get("https://seller.shop.example/mall_distribution_audit/submit", params, true, new NetworkCallback<Object>() {
            @Override
            protected void onSuccess(Object result) {
                hideProgress();
                getView().onChangeReviewStatusSuc(distributorAudit);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
