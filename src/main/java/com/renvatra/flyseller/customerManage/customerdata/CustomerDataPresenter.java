/*
 * Fetches one customer's data by user id with a GET request. It shows progress while the request
 * runs and hides it on either outcome. It then passes the result to the view's onLoadSuccess or
 * onError.
 */
package com.renvatra.flyseller.customerManage.customerdata;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class CustomerDataPresenter extends BasePresenter<ICustomerDataView> {

    public void requestClientInfo(String userId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        networkRequest.get("https://seller.example/mall_client", params, true, new NetworkCallback<CustomerDataBean>() {
            @Override
            protected void onSuccess(CustomerDataBean bean) {
                hideProgress();
                // Always reported as a refresh (true), since this screen loads a single page.
                getView().onLoadSuccess(bean, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
