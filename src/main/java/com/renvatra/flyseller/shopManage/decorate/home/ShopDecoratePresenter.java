/*
 * Fetches the decoration list with a GET that has no query parameters and hands the result to the
 * view. Progress is shown before the call and hidden on both success and failure. Success always
 * reports isAppend as true.
 */
package com.renvatra.flyseller.shopManage.decorate.home;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

public class ShopDecoratePresenter extends BasePresenter<IShopDecorateView> {

    public void requestDecorate(){
        showProgress();
        networkRequest.get("https://api.shop.example/mall_shop/decorate", null, true, new NetworkCallback<ShopDecorateBean>() {
            @Override
            protected void onSuccess(ShopDecorateBean data) {
                hideProgress();
                getView().onLoadSuccess(data,true);
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code,msg);
            }
        });
    }

}
