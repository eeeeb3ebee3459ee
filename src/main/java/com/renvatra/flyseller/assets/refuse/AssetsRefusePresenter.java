/*
 * Sends a refusal as a GET request carrying the withdrawal id and the reason, and shows progress
 * until the callback arrives. It then reports the untyped result or the error to the view.
 */
package com.renvatra.flyseller.assets.refuse;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class AssetsRefusePresenter extends BasePresenter<IAssetsRefuseView> {


    public void requestRefuse(String withdrawId, String reason) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("withdrawId", withdrawId);
        // The server receives the reason under the key "desc", not "reason".
        params.put("desc", reason);
        networkRequest.get("https://api.shop.example/assets/distributor_withdraw_refuse", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object o) {
                hideProgress();
                // The callback is not typed, so the success payload is passed on as a plain
                // Object.
                getView().onLoadSuccess(o, true);
            }

            @Override
            protected void onFail(int errorCode, String message) {
                hideProgress();
                getView().onError(errorCode,message);
            }
        });
    }
}
