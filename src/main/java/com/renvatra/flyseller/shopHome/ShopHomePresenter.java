/*
 * Fetches the shop home data with a GET request. It shows a progress indicator first and hides it
 * on either outcome before passing the response or the error code and message to the view.
 */
package com.renvatra.flyseller.shopHome;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

public class ShopHomePresenter extends BasePresenter<IShopHomeView> {

    protected void loadData() {
        showFirstProgress();
        networkRequest.get("https://seller.example/index", null, true, new NetworkCallback<ShopHomeBean>() {
            @Override
            protected void onSuccess(ShopHomeBean response) {
                hideProgress();
                // Every result is reported to the view as a refresh.
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }

        });
    }

}
