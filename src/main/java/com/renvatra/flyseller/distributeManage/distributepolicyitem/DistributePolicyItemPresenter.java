/*
 * Issues the policy screen's two network calls: loading one policy's detail and submitting a
 * create or an edit. Each call shows progress, hides it in both callbacks, and then reports the
 * result or the error code to the view.
 */
package com.renvatra.flyseller.distributeManage.distributepolicyitem;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class DistributePolicyItemPresenter extends BasePresenter<IDistributePolicyItemView> {

    public void requestPolicyDetail(String policyId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("policyId", policyId);
        networkRequest.get("https://seller.shop.example/mall_distribution_policy", params, true, new NetworkCallback<PolicyDetailBean>(){
            @Override
            protected void onSuccess(PolicyDetailBean bean) {
                hideProgress();
                // hasMoreData is always passed as true for this single-item load.
                getView().onLoadSuccess(bean, true);
            }
            @Override
            protected void onFail(int errorCode, String message) {
                hideProgress();
                getView().onError(errorCode, message);
            }
        });
    }

    /**
     * The URL comes from the activity and selects create or edit. policyId is left out when empty,
     * so a create carries no id. thirdRatio is also left out when empty. The name and first two
     * ratios are always sent as given.
     */
    public void requestEidtPolicy(String url, String policyId, String name, String firstRatio, String secondRatio, String thirdRatio) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(policyId)) {
            params.put("policyId", policyId);
        }
        params.put("name", name);
        params.put("firstRatio", firstRatio);
        params.put("secondRatio", secondRatio);
        if (!TextUtils.isEmpty(thirdRatio)) {
            params.put("thirdRatio", thirdRatio);
        }
        networkRequest.get(url, params, true, new NetworkCallback<Object>() {
            @Override
            protected void onSuccess(Object result) {
                hideProgress();
                getView().onOperateSuc();
            }

            @Override
            protected void onFail(int errorCode, String message) {
                hideProgress();
                getView().onError(errorCode, message);
            }
        });
    }
}
