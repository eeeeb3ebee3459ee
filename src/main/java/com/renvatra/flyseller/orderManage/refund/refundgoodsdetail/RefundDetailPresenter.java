/*
 * Fetches the refund detail for an order from the MALL_REFUND_DETAIL endpoint and passes either
 * the typed bean or the error code to the view.
 */
package com.renvatra.flyseller.orderManage.refund.refundgoodsdetail;

import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class RefundDetailPresenter extends BasePresenter<BaseMvpView<RefundDetailBean>> {
    public void loadData(String orderId) {
        // Progress is hidden in each callback before the view is notified, so the indicator does
        // not outlive the request.
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // The callback is typed with RefundDetailBean, so onSuccess receives the parsed bean
        // directly.
        networkRequest.get(UrlName.MALL_REFUND_DETAIL, params, true, new NetworkCallback<RefundDetailBean>() {
            @Override
            protected void onSuccess(RefundDetailBean result) {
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
