/*
 * Sends the new shop name as a "name" GET parameter and reports the result to the attached view.
 * Progress is shown before the request and hidden in both callbacks, which then forward to
 * onLoadSuccess or onError.
 */
package com.renvatra.flyseller.shopManage.name;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class ShopNamePresenter extends BasePresenter<IShopNameView> {

    public void requestChangeShopName(String name) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        networkRequest.get("https://seller.shop.example/mall_shop/name", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object o) {
                hideProgress();
                // The view does not use the response object; its success handler posts the name it
                // stored itself.
                getView().onLoadSuccess(o, true);
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code, msg);
            }
        });
    }
}
