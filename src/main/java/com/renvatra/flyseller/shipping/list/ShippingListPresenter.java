/*
 * Fetches the full shipping template list with a GET that sends no parameters. It passes the
 * parsed bean, or the error code and message, to the attached IShippingListView.
 */
package com.renvatra.flyseller.shipping.list;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

public class ShippingListPresenter extends BasePresenter<IShippingListView> {

    /**
     * Uses showFirstProgress, where the detail screen uses showProgress. Both callbacks hide it
     * before telling the view.
     */
    protected void loadData() {

        // 开始执行网络请求，显示加载对话框
        showFirstProgress();

        // 开始网络请求
        networkRequest.get("https://seller.shop.example/mall_shipping_template/list", null, true, new NetworkCallback<ShippingListBean>() {

            @Override
            protected void onSuccess(ShippingListBean response) {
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
