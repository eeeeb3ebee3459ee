/*
 * Fetches and saves the instruction text with GET requests through the inherited networkRequest.
 * Each call shows a progress indicator, hides it on both success and failure, and then passes the
 * outcome to the attached view.
 */
package com.renvatra.flyseller.distributeManage.distributedesc;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class DistributeDescPresenter extends BasePresenter<IDistributeDescView>{

    public void requestPolicyIntro(){
        showProgress();
        networkRequest.get("https://seller.example/mall_distribution_instruction/index", null, true, new NetworkCallback<PolicyIntroBean>() {
            @Override
            protected void onSuccess(PolicyIntroBean data) {
                hideProgress();
                // isLoadMore is passed as true, but DistributeDescActivity.onLoadSuccess never
                // reads that flag.
                getView().onLoadSuccess(data, true);
            }

            @Override
            protected void onFail(int errorCode, String msg) {
                hideProgress();
                getView().onError(errorCode, msg);

            }
        });
    }

    public void requestEdit(String desc){
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        // The edited text is sent under the instruction key.
        params.put("instruction", desc);
        networkRequest.get("https://seller.example/mall_distribution_instruction/edit", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object data) {
                hideProgress();
                getView().onEditSuc();
            }

            @Override
            protected void onFail(int errorCode, String msg) {
                hideProgress();
                getView().onError(errorCode, msg);

            }
        });

    }
}
