/*
 * Requests a discount's condition data with one GET whose only parameter is reduceId. Progress
 * shows until the reply, then the parsed SalesDiscountInfoBean goes to onLoadSuccess with
 * isNoMoreData true, or the failure code and message go to onError.
 */
package com.renvatra.flyseller.sales.discount.info;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class SalesDiscountInfoPresenter extends BasePresenter<ISalesDiscountInfoView> {

    public void requestConditionInfo(String reduceId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        // HashMap accepts a null value, so a null reduceId is still put into the map.
        params.put("reduceId", reduceId);
        networkRequest.get("https://api.example/mall_reduction/condition", params, true, new NetworkCallback<SalesDiscountInfoBean>() {
            @Override
            protected void onSuccess(SalesDiscountInfoBean bean) {
                hideProgress();
                getView().onLoadSuccess(bean, true);
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code, msg);
            }
        });
    }
}
