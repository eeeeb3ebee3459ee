/*
 * Loads the distribution policy list with no query parameters, showing progress until a callback
 * runs. A result goes to onLoadPolicyListSuc and a failure to onError, never to onLoadSuccess.
 */
package com.renvatra.flyseller.goodsAdd.policy;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

public class PolicySetPresenter extends BasePresenter<IPolicySetView> {

    protected void loadPolicyList() {
        showProgress();
        // A null map is passed where the other presenters pass a HashMap of parameters.
        networkRequest.get("https://seller.shopapi.example/mall_distribution_policy/list", null, true, new NetworkCallback<PolicyListBean>() {
            @Override
            protected void onSuccess(PolicyListBean result) {
                hideProgress();
                getView().onLoadPolicyListSuc(result);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

}
