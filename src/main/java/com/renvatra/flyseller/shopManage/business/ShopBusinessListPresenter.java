/*
 * Makes the two network calls for the business list screen: loading the list and saving the chosen
 * business id. Each callback hides progress before reaching the view. A load failure is passed on
 * as onError, while a save failure only hides progress.
 */
package com.renvatra.flyseller.shopManage.business;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class ShopBusinessListPresenter extends BasePresenter<IShopBusinessListView> {

    protected void loadData() {
        showFirstProgress();
        networkRequest.get("https://api.shop.example/mall_shop/business", null, true, new NetworkCallback<ShopBusinessListBean>() {
            @Override
            protected void onSuccess(ShopBusinessListBean result) {
                hideProgress();
                // Always reported as a refresh, since the whole list comes in one request without
                // paging.
                getView().onLoadSuccess(result, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    protected void setBusiness(String businessId) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        // HashMap accepts a null value, so a null id goes into the params unchanged.
        params.put("businessId", businessId);
        networkRequest.get("https://api.shop.example/mall_shop/setbusiness", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object result) {
                hideProgress();
                getView().onSetBusinessSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
            }
        });
    }
}
