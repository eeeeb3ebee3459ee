/*
 * Sends the three requests the shipping screen needs: the list of shipping companies, the deliver
 * action and the order detail. Each request shows a progress indicator, hides it on success or
 * failure, and passes either the parsed result or the error code and message to the attached
 * IOrderIdWriteView.
 */
package com.renvatra.flyseller.orderManage.orderidwrite;

import android.text.TextUtils;

import com.renvatra.flyseller.orderManage.detail.OrderDetailBean;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 我邮寄的接口
 */
public class OrderIdWritePresenter extends BasePresenter<IOrderIdWriteView> {
    public void requestShippingCompany() {
        showProgress();
        String url = "https://seller.shop.example/mall_shipping_company/list";
        // No query parameters are sent; the parsed ShippingCompanyListBean is handed to the view
        // unchanged.
        networkRequest.get(url, null, true, new NetworkCallback<ShippingCompanyListBean>() {
            @Override
            protected void onSuccess(ShippingCompanyListBean bean) {
                hideProgress();
                getView().onShippingCompanyList(bean);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * 发货
     *
     * @param orderId
     * @param type
     * @param company
     * @param expressNo
     */
    public void requestDeliver(String orderId, String type, String company, String expressNo) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // orderId and type are always sent, even when null or empty.
        params.put("type", type);

        // company and the express number are sent only as a pair, and only when company is
        // non-empty; the number goes under the key "expressNO" and is not checked here.
        if (!TextUtils.isEmpty(company)) {
            params.put("company", company);
            params.put("expressNO", expressNo);
        }

        String url = "https://seller.shop.example/mall_order/deliver";
        networkRequest.get(url, params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object result) {
                hideProgress();
                getView().onDeliverSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * 获取订单详情
     *
     * @param orderId
     * @param orderType
     */
    public void loadData(String orderId, String orderType) {
        // Uses the first-load progress variant, and the result is always reported to the view as a
        // first load.
        showFirstProgress();

        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // orderType is optional and is left out of the query when null or empty.
        if (!TextUtils.isEmpty(orderType)) {
            params.put("orderType", orderType);
        }
        networkRequest.get(UrlName.MALL_ORDER, params, true, new NetworkCallback<OrderDetailBean>() {

            @Override
            protected void onSuccess(OrderDetailBean orderDetailBean) {
                hideProgress();
                getView().onLoadSuccess(orderDetailBean, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

}
