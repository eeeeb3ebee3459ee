/*
 * Sends the edited shop description to the server as a "desc" GET parameter and reports the
 * outcome to the attached view. A progress indicator is shown before the request and hidden in
 * both callbacks.
 */
package com.renvatra.flyseller.shopManage.info;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class ShopInfoPresenter extends BasePresenter<IShopInfoView> {

    public void requestShopDesc(String desc) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("desc", desc);
        networkRequest.get("https://seller.shop.example/mall_shop/desc", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object o) {
                hideProgress();
                // firstTime is passed as true here; the activity ignores both arguments.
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
