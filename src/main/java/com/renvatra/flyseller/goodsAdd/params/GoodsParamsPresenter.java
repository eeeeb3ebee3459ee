/*
 * Sends the goods-parameter network requests for its view: loading an item's optional property
 * list, a submit call, and deleting one key/value parameter. Each method shows progress first.
 * Both callbacks hide it before handing the result to the view. Success goes to onLoadSuccess,
 * onSubmitSuc or onDeleteParamSuc, and any failure goes to onError with the server's code and
 * message. The item id is added only when it is non-empty, so a blank id sends the request without
 * that parameter.
 */
package com.renvatra.flyseller.goodsAdd.params;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class GoodsParamsPresenter extends BasePresenter<IGoodsParamsView> {

    /**
     * The loaded bean always reaches the view with the refresh flag set to true.
     */
    protected void loadData(String itemId) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(itemId)) {
            params.put("itemId", itemId);
        }
        networkRequest.get("https://seller.shopapi.example/mall_item_property_optional/list", params, true, new NetworkCallback<GoodsParamsBean>() {
            @Override
            protected void onSuccess(GoodsParamsBean response) {
                hideProgress();
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }


    protected void submit() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        networkRequest.get("", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                getView().onSubmitSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * key and value are final so the success callback can hand the same pair back to the view,
     * which tells it which parameter the server removed.
     */
    protected void deleteParam(final String key, final String value, String itemId) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("key", key);
        params.put("value", value);
        if (!TextUtils.isEmpty(itemId)) {
            params.put("itemId", itemId);
        }
        networkRequest.get("https://seller.shopapi.example/mall_item_property_optional/delete", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                // The view is told only after the server confirms the delete, never before.
                getView().onDeleteParamSuc(key, value);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
