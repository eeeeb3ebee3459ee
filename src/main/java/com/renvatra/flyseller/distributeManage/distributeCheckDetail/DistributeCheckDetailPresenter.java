/*
 * Sends the three requests of the detail screen, each keyed by applyId: load the application,
 * accept it, or refuse it with a reason. Each request shows progress before it starts and hides it
 * in both callbacks. The view then gets onLoadSuccess with the bean for a load, or onAcceptSuccess
 * or onDenySuccess for the actions, and onError for any failure.
 */
package com.renvatra.flyseller.distributeManage.distributeCheckDetail;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

class DistributeCheckDetailPresenter extends BasePresenter<IDistributeCheckDetailView> {
    public void requestData(String applyId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("applyId", applyId);
        networkRequest.get("https://seller.shop.example/distribute_apply", params, true, new NetworkCallback<DistributeCheckDetailBean>() {
            @Override
            protected void onSuccess(DistributeCheckDetailBean response) {
                hideProgress();
                // Always passes true as isRefresh, because the detail screen only ever loads a
                // whole record.
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    public void acceptApply(String applyId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("applyId", applyId);
        // The accept and refuse responses are parsed as detail beans, but their content is
        // ignored; only success or failure reaches the view.
        networkRequest.get("https://seller.shop.example/distribute_apply/accept", params, true, new NetworkCallback<DistributeCheckDetailBean>() {
            @Override
            protected void onSuccess(DistributeCheckDetailBean response) {
                hideProgress();
                getView().onAcceptSuccess();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    public void refuseApply(String applyId,String refuseReason) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("applyId", applyId);
        // The reason arrives already trimmed by the activity and is sent as a query parameter of
        // this GET request.
        params.put("refuseReason", refuseReason);
        networkRequest.get("https://seller.shop.example/distribute_apply/refuse", params, true, new NetworkCallback<DistributeCheckDetailBean>() {
            @Override
            protected void onSuccess(DistributeCheckDetailBean response) {
                hideProgress();
                getView().onDenySuccess();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
