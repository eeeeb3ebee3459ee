/*
 * Fetches one customer's profile data by user id and hands it to the view. A progress indicator is
 * shown while the request runs. It is hidden on success and on failure before the view is told, so
 * the view's callbacks always run with the indicator gone.
 */
package com.renvatra.flyseller.customerManage.customerorder;

import com.renvatra.flyseller.customerManage.customerdata.CustomerDataBean;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class CustomerOrderPresenter extends BasePresenter<ICustomerOrderView>{

    public void requestClientInfo(String userId) {
        showProgress();
        HashMap<String, String> args = new HashMap<>();
        args.put("userId",userId);
        // The user id is the only query argument; the whole response object is passed on
        // unchanged.
        networkRequest.get("https://api.example/mall_client", args,true, new NetworkCallback<CustomerDataBean>() {
            @Override
            protected void onSuccess(CustomerDataBean customerDataBean) {
                hideProgress();
                getView().onClientDataSuc(customerDataBean);
            }

            @Override
            protected void onFail(int code, String error) {
                hideProgress();
                getView().onError(code, error);
            }
        });
    }
}
