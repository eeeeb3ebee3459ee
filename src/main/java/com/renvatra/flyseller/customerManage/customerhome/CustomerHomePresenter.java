/*
 * Requests the customer list page by page with GET. requestClientList fetches the first page, and
 * requestClientListMore fetches the next one by sending the stored wp value. Each success stores
 * isEnd and wp from the response; the view checks isEnd() before asking for more. Results go to
 * the view with true for a reload or false for an appended page. Progress shows before each
 * request and hides on success or failure.
 */
package com.renvatra.flyseller.customerManage.customerhome;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class CustomerHomePresenter extends BasePresenter<ICustomerHomeView> {

    public void requestClientList(String scope, String keyword) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("scope", scope);
        // A null or empty keyword leaves the parameter out of the request entirely.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        networkRequest.get("https://seller.example/mall_client/list", params, true, new NetworkCallback<CustomerHomeBean>() {
            @Override
            protected void onSuccess(CustomerHomeBean bean) {
                hideProgress();
                isEnd = bean.isIsEnd();
                // Storing the new wp lets the next requestClientListMore continue after this page,
                // since both methods share it.
                wp = bean.getWp();
                getView().onLoadSuccess(bean, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    public void requestClientListMore(String scope, String keyword) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("scope", scope);
        // wp comes from the last successful response, so pages follow in the order they were
        // received.
        params.put("wp", wp);
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        networkRequest.get("https://seller.example/mall_client/list", params, true, new NetworkCallback<CustomerHomeBean>() {
            @Override
            protected void onSuccess(CustomerHomeBean bean) {
                hideProgress();
                isEnd = bean.isIsEnd();
                wp = bean.getWp();
                // false tells the view to append this page rather than replace the list.
                getView().onLoadSuccess(bean, false);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
