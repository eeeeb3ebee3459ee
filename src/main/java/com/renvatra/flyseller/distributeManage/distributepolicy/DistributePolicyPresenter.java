/*
 * Loads and deletes distribution policies with GET requests through the inherited networkRequest.
 * Each call hides its progress indicator in both callbacks before reporting to the attached view.
 */
package com.renvatra.flyseller.distributeManage.distributepolicy;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;
import com.renvatra.flyseller.goodsAdd.policy.PolicyListBean;

import java.util.HashMap;

public class DistributePolicyPresenter extends BasePresenter<IDistributePolicyView>{

    public void requestPolicy(){
        // Load uses showFirstProgress while delete uses showProgress, and both are ended by
        // hideProgress.
        showFirstProgress();
        networkRequest.get("https://seller.example/mall_distribution_policy/list", null, true, new NetworkCallback<PolicyListBean>() {
            @Override
            protected void onSuccess(PolicyListBean data) {
                hideProgress();
                // isLoadMore is always true here, and DistributePolicyActivity.onLoadSuccess
                // ignores it.
                getView().onLoadSuccess(data, true);
            }

            @Override
            protected void onFail(int errorCode, String msg) {
                hideProgress();
                getView().onError(errorCode, msg);

            }
        });
    }

    public void requestDelete(String policyId){
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        // The id is sent under the policyId key. The delete response body is never read, so any
        // success counts as deleted.
        params.put("policyId", policyId);
        networkRequest.get("https://seller.example/mall_distribution_policy/delete", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object data) {
                hideProgress();
                // The activity's onDeleteSuc calls requestPolicy again, so each successful delete
                // is followed by a full reload.
                getView().onDeleteSuc();
            }

            @Override
            protected void onFail(int errorCode, String msg) {
                hideProgress();
                getView().onError(errorCode, msg);
            }

        });
    }
}
