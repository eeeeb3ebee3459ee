/*
 * Loads contracts from one endpoint in two modes. load sends the partnerId, shows the first-load
 * progress and reports results with isRefresh true. loadMore sends the parameters produced by
 * argsAddWp, shows no progress and reports false, so the view appends rather than replaces. Both
 * modes pass failures to the view's onError.
 */
package com.renvatra.flyseller.partner.replenish;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

class ListPresenter extends BasePresenter<IListView> {
    void load(String partnerId) {
        showFirstProgress();
        Map<String, String> params = new HashMap<>();
        // A null partnerId is stored in the map as is, since HashMap accepts null values.
        params.put("partnerId", partnerId);
        String url = "https://seller.example/mall_partner/upgrade_contracts";
        networkRequest.get(url, params, true, new NetworkCallback<Bean>() {
            @Override
            protected void onSuccess(Bean result) {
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

    void loadMore() {
        String url = "https://seller.example/mall_partner/upgrade_contracts";
        networkRequest.get(url, argsAddWp(null), true, new NetworkCallback<Bean>() {
            @Override
            protected void onSuccess(Bean result) {
                getView().onLoadSuccess(result, false);
            }

            @Override
            protected void onFail(int code, String message) {
                getView().onError(code, message);
            }
        });
    }
}
