/*
 * Submits the shop location to the server as a GET request carrying the district code and the
 * street address. Progress is shown before the call and hidden in both callbacks, which then
 * forward to the view's onLoadSuccess or onError.
 */
package com.renvatra.flyseller.shopManage.location;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class ShopLocationPresenter extends BasePresenter<IShopLocationView> {

    /**
     * The activity checks that both arguments are non-empty before calling this.
     */
    public void requestShopLocation(String adCode, String address) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        // the district code is sent under the "city" key
        params.put("city", adCode);
        params.put("address", address);
        networkRequest.get("https://seller.shop.example/mall_shop/location", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object o) {
                hideProgress();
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
