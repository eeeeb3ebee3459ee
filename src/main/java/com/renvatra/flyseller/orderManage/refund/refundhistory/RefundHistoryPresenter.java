/*
 * Loads a refund's history for an order and hands the parsed RefundHistoryBean to the view.
 * loadData shows a progress indicator and sends a GET request with the order id as orderId. On
 * either outcome, it hides the indicator before calling onLoadSuccess or onError on the attached
 * view.
 */
package com.renvatra.flyseller.orderManage.refund.refundhistory;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class RefundHistoryPresenter extends BasePresenter<IRefundHistoryView> {
    public void loadData(String orderId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        networkRequest.get("https://seller.example/mall_refund", params, true, new NetworkCallback<RefundHistoryBean>() {
            @Override
            protected void onSuccess(RefundHistoryBean result) {
                hideProgress();
                getView().onLoadSuccess(result, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

}
