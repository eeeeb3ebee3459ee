/*
 * Fetches the partner's own info with one GET and forwards the Bean to the view, hiding the
 * progress indicator on both success and failure.
 */
package com.renvatra.flyseller.partner.mine;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

class MyInfoPresenter extends BasePresenter<IMyInfoView> {
    void load() {
        showProgress();
        String url = "https://seller.example/mall_partner/self_partner_info";
        networkRequest.get(url, null, true, new NetworkCallback<Bean>() {
            @Override
            protected void onSuccess(Bean result) {
                hideProgress();
                // Reported as a refresh because this screen has no paging.
                getView().onLoadSuccess(result, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
