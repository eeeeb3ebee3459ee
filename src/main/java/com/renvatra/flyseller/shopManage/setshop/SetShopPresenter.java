/*
 * Sends the edited shop field as a GET request through the base class's networkRequest and shows
 * progress while it runs. On success or failure it hides the progress, then forwards the result to
 * the view's onLoadSuccess or onError.
 */
package com.renvatra.flyseller.shopManage.setshop;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class SetShopPresenter extends BasePresenter<ISetShopView> {

    public void requestInfo(String url, HashMap<String, String> params) {
        showProgress();
        networkRequest.get(url, params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object data) {
                hideProgress();
                getView().onLoadSuccess(data, true);
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code, msg);
            }
        });
    }

}
