/*
 * Sends a refund refusal for an order, with its reason as GET parameters, and relays the outcome
 * to the view.
 */
package com.renvatra.flyseller.orderManage.refund.refunddetail.refuse;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class RefundDetailRefusePresenter extends BasePresenter<IRefundDetailRefuseView> {

    public void requestRefundRefuse(String orderId,String cause) {
        // The progress shown here is hidden in both callbacks, so it clears on success and on
        // failure alike.
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("cause", cause);
        networkRequest.get("https://seller.example/mall_refund/refuse", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object result) {
                hideProgress();
                // isRefresh is always true here; the refusal screen does not read it.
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
