/*
 * Loads the asset totals with a GET request to the assets endpoint, showing progress while it
 * runs. It then passes either the bean or the error code and message to the attached view.
 */
package com.renvatra.flyseller.assets.home;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

public class AssetsHomePresenter extends BasePresenter<IAssetsHomeView> {

    public void requestAssets() {
        showProgress();
        networkRequest.get("https://api.shop.example/assets", null, true, new NetworkCallback<AssetsHomeBean>() {
            @Override
            protected void onSuccess(AssetsHomeBean assetsHomeBean) {
                hideProgress();
                // The totals are a single result that is never paged, so this always reports
                // isRefresh as true.
                getView().onLoadSuccess(assetsHomeBean, true);
            }

            @Override
            protected void onFail(int errorCode, String message) {
                hideProgress();
                getView().onError(errorCode, message);
            }
        });
    }

}
