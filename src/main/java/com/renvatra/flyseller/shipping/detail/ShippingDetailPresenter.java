/*
 * Loads one shipping template by id with a GET whose only query parameter is templateId. It hides
 * the progress display, then forwards the parsed bean or the error code and message to the
 * attached IShippingDetailView.
 */
package com.renvatra.flyseller.shipping.detail;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class ShippingDetailPresenter extends BasePresenter<IShippingDetailView> {

    protected void loadData(String templateId) {
        // 开始执行网络请求，显示加载对话框
        showProgress();

        Map<String, String> params = new HashMap<>();
        params.put("templateId", templateId);

        // 开始网络请求
        networkRequest.get("https://seller.shop.example/mall_shipping_template", params, true, new NetworkCallback<ShippingDetailBean>() {

            @Override
            protected void onSuccess(ShippingDetailBean response) {
                // Progress is hidden in both callbacks before the view is told, so it does not
                // stay up after either outcome.
                hideProgress();
                // 请求成功，将数据传递到View层
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int errorCode, String errorMessage) {
                // 请求错误，直接将错误信息传递到View层
                hideProgress();
                getView().onError(errorCode, errorMessage);
            }
        });
    }
}
