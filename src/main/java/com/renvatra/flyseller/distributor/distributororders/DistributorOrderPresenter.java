/*
 * Fetches the summary data of one distributor by its id and hands it to an IDistributorOrderView,
 * hiding the progress before the view hears of either result.
 */
package com.renvatra.flyseller.distributor.distributororders;

import com.renvatra.flyseller.distributor.distributedata.DistributorDataBean;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class DistributorOrderPresenter extends BasePresenter<IDistributorOrderView> {

    public void requestInfo(String distributorId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        // A single request with no paging: isEnd and wp of the base presenter stay untouched, and
        // a null or empty id is still put in the map as given.
        params.put("distributorId", distributorId);

        networkRequest.get("https://seller-api.example/mall_distributor",
                params,
                true,
                new NetworkCallback<DistributorDataBean>() {
                    @Override
                    protected void onSuccess(DistributorDataBean bean) {
                        hideProgress();
                        getView().onClientDataSuc(bean);
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        hideProgress();
                        getView().onError(code, message);
                    }
                });
    }
}
