/*
 * Sends the template screen's three GET requests: load a template, apply it, and set its cover,
 * each keyed by templateId. Every request shows progress first and hides it in both callbacks
 * before calling the view. Loading passes the parsed ShopModelBean to onLoadSuccess. The two
 * setting requests use an untyped callback and ignore the response body. They report success only
 * through onSetModelSuc or setCoverSuc, which in ModelActivity trigger a reload. Failures from all
 * three go to onError with the returned code and message.
 */
package com.renvatra.flyseller.shopManage.decorate.model;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class ModelPresenter extends BasePresenter<IModelView> {

    public void requestShopModel(String templateId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("templateId", templateId);

        networkRequest.get("https://api.shop.example/mall_shop/template", params, true, new NetworkCallback<ShopModelBean>() {
            @Override
            protected void onSuccess(ShopModelBean data) {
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

    public void requestSetModel(String templateId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("templateId", templateId);
        networkRequest.get("https://api.shop.example/mall_shop/settemplate", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object data) {
                hideProgress();
                getView().onSetModelSuc();

            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code, msg);
            }
        });
    }

    public void requestSetCover(String templateId, String cover) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("templateId", templateId);
        // Both values go into the query; cover is the image address picked on the cover screen.
        params.put("cover", cover);
        networkRequest.get("https://api.shop.example/mall_shop/setcover", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object data) {
                hideProgress();
                getView().setCoverSuc();
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code, msg);
            }
        });
    }
}
