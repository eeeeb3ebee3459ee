/*
 * Sends the requests for one order-detail screen: loading the order, and cancelling, deleting or
 * confirming receipt of it. Each call puts orderId in a parameter map, shows progress and issues a
 * GET through networkRequest. When the reply comes, it hides progress and calls the matching
 * IOrderDetailView method, and failures go to onError.
 */
package com.renvatra.flyseller.orderManage.detail;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailPresenter extends BasePresenter<IOrderDetailView> {

    public void loadData(String orderId, String orderType) {
        // The initial load uses showFirstProgress, while the order actions below use showProgress.
        showFirstProgress();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // A null or empty orderType leaves the parameter out rather than sending an empty value.
        if (!TextUtils.isEmpty(orderType)) {
            params.put("orderType", orderType);
        }
        networkRequest.get(UrlName.MALL_ORDER,
                params,
                true, new NetworkCallback<OrderDetailBean>() {
                    @Override
                    protected void onSuccess(OrderDetailBean orderDetailBean) {
                        hideProgress();
                        // Always reports isRefresh as true; the activity's onLoadSuccess does not
                        // read that flag.
                        getView().onLoadSuccess(orderDetailBean, true);
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        hideProgress();
                        getView().onError(code, message);
                    }
                });
    }

    public void cancelOrder(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        showProgress();
        networkRequest.get(UrlName.MALL_ORDER_CANCEL,
                params,
                true, new NetworkCallback() {
                    @Override
                    protected void onSuccess(Object result) {
                        hideProgress();
                        getView().cancelSuccess();
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        getView().onError(code, message);
                        hideProgress();
                    }
                });
    }

    public void deleteOrder(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        showProgress();
        networkRequest.get(UrlName.MALL_ORDER_DELETE,
                params,
                true, new NetworkCallback() {
                    @Override
                    protected void onSuccess(Object result) {
                        // Here deleteSuccess, which finishes the activity, runs before
                        // hideProgress.
                        getView().deleteSuccess();
                        hideProgress();
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        getView().onError(code, message);
                        hideProgress();
                    }
                });
    }


    public void confirmReceived(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        showProgress();
        networkRequest.get(UrlName.MALL_ORDER_RECEIVE,
                params,
                true, new NetworkCallback() {
                    @Override
                    protected void onSuccess(Object result) {
                        // confirmReceivedSuccess makes the activity post OrderChangedEvent, which
                        // in turn reloads the detail through loadData.
                        getView().confirmReceivedSuccess();
                        hideProgress();
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        hideProgress();
                        getView().onError(code, message);
                    }
                });
    }
}
