/*
 * Sends the discount screen's network requests and forwards results to its view. Each request
 * shows progress, builds a string map of parameters, issues a GET, and hides progress in its
 * callbacks before calling the view. Create and edit share the same parameter rules and both
 * report success through onCreateSuc; detail loads go to onLoadSuccess and delete success to
 * onDeleteSuc.
 */
package com.renvatra.flyseller.sales.discount.add;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class SalesDiscountAddPresenter extends BasePresenter<ISalesDiscountAddView> {

    public void requestDiscountDetail(String reductionId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("reduceId", reductionId);
        // Success hands the bean to onLoadSuccess with isRefresh true; failure goes to onError.
        networkRequest.get("https://seller.shop.example/mall_reduction/info", params, true, new NetworkCallback<SalesDiscountDetailBean>() {
            @Override
            protected void onSuccess(SalesDiscountDetailBean data) {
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

    public void requestSaveInfo(String name, String startTime, String endTime, String price, String reduce, String isShipFree, String point, String couponId, String itemids) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        // Name, times and price are always put, even when null; the optional fields below are
        // added only when non-empty, so a cleared value is omitted rather than sent blank.
        params.put("name", name);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("price", price);
        if (!TextUtils.isEmpty(reduce)) {
            params.put("reduce", reduce);
        }
        if (!TextUtils.isEmpty(isShipFree)) {
            params.put("isShipFree", isShipFree);
        }
        if (!TextUtils.isEmpty(couponId)) {
            params.put("couponId", couponId);
        }
        if (!TextUtils.isEmpty(point)) {
            params.put("point", point);
        }
        // Absent itemIds matches the all-goods choice, for which the activity sets the value to
        // null.
        if (!TextUtils.isEmpty(itemids)) {
            params.put("itemIds", itemids);
        }
        networkRequest.get("https://seller.shop.example/mall_reduction/create", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object data) {
                hideProgress();
                getView().onCreateSuc();
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code, msg);
            }
        });
    }

    /**
     * Same parameters as requestSaveInfo plus reduceId, which is always put.
     */
    public void requestEditInfo(String name, String startTime, String endTime, String price, String reduce, String isShipFree, String point, String couponId, String itemids, String reduceId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("price", price);
        if (!TextUtils.isEmpty(reduce)) {
            params.put("reduce", reduce);
        }
        if (!TextUtils.isEmpty(isShipFree)) {
            params.put("isShipFree", isShipFree);
        }
        if (!TextUtils.isEmpty(couponId)) {
            params.put("couponId", couponId);
        }

        if (!TextUtils.isEmpty(point)) {
            params.put("point", point);
        }
        params.put("reduceId", reduceId);
        if (!TextUtils.isEmpty(itemids)) {
            params.put("itemIds", itemids);
        }
        networkRequest.get("https://seller.shop.example/mall_reduction/edit", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object data) {
                hideProgress();
                // Reuses onCreateSuc; the activity picks its toast by its own reduceId.
                getView().onCreateSuc();
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code, msg);
            }
        });
    }

    public void requestDelete(String reduceId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("reduceId", reduceId);
        networkRequest.get("https://seller.shop.example/mall_reduction/delete", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object data) {
                hideProgress();
                getView().onDeleteSuc();
            }

            // On failure this only hides progress; the view is not called.
            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
            }
        });
    }
}
