/*
 * Builds the request for saving a coupon, loads one coupon's detail and deletes a coupon, each
 * sent as a GET through the presenter's networkRequest. Every method shows progress before
 * sending. Both callbacks hide it before telling the view: onSaveSuc, onLoadSuccess(bean, true) or
 * onDeleteSuc on success, and onError(code, message) on failure. The view is reached through
 * getView() only inside callbacks, after the request has finished.
 */
package com.renvatra.flyseller.sales.coupon.add;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class SalesCouponAddPresenter extends BasePresenter<ISalesCouponAddView> {

    /**
     * url is the endpoint chosen by the caller, and every other argument is sent as a string
     * parameter. name, maxNum and isExtension are always put, even when empty, while the rest are
     * put only when non-empty.
     */
    public void requestEditGoods(String url, String name, String couponId, String faceWorth, String minWorth, String maxWorth,
                                 String maxNum, String startTime, String endTime,
                                 String receiveNum, String isExtension,
                                 String orderPrice, String isOriginalPrice, String introduction, String items) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        // A non-empty couponId marks an existing coupon, so its id is sent. orderPrice,
        // isOriginalPrice, items and receiveNum are blanked so the isEmpty checks below leave them
        // out of the request.
        if (!TextUtils.isEmpty(couponId)) {
            params.put("couponId", couponId);
            orderPrice = "";
            isOriginalPrice = "";
            items = "";
            receiveNum = "";
        }
        if (!TextUtils.isEmpty(faceWorth)) {
            params.put("faceWorth", faceWorth);
        }
        // The worth range is sent only as a pair; if either bound is empty, neither is sent.
        if (!TextUtils.isEmpty(minWorth) && !TextUtils.isEmpty(maxWorth)) {
            params.put("minWorth", minWorth);
            params.put("maxWorth", maxWorth);
        }
        params.put("maxNum", maxNum);
        if (!TextUtils.isEmpty(startTime)) {
            params.put("startTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.put("endTime", endTime);
        }
        if (!TextUtils.isEmpty(receiveNum)) {
            params.put("receiveNum", receiveNum);
        }
        params.put("isExtension", isExtension);
        if (!TextUtils.isEmpty(orderPrice)) {
            params.put("orderPrice", orderPrice);
        }
        if (!TextUtils.isEmpty(isOriginalPrice)) {
            params.put("isOriginalPrice", isOriginalPrice);
        }
        if (!TextUtils.isEmpty(introduction)) {
            params.put("introduction", introduction);
        }
        if (!TextUtils.isEmpty(items)) {
            params.put("items", items);
        }
        // The result object is not read; only the fact of success reaches the view.
        networkRequest.get(url, params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object result) {
                hideProgress();
                getView().onSaveSuc();
            }
            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }});
    }

    public void requestCouponDetail(String couponId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        // couponId is put as given, with no empty check, unlike the save request.
        params.put("couponId", couponId);
        networkRequest.get("https://seller.example/mall_coupon/index", params, true, new NetworkCallback<SalesCouponDetailBean>() {
            @Override
            protected void onSuccess(SalesCouponDetailBean bean) {
                hideProgress();
                getView().onLoadSuccess(bean, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    public void requestCouponDelete(final String couponId){
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("couponId", couponId);
        networkRequest.get("https://seller.example/mall_coupon/delete", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object result) {
                hideProgress();
                getView().onDeleteSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

}
