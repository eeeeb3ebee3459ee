/*
 * Requests the page-view ranking for a scope and period and passes the outcome to the attached
 * view.
 */
package com.renvatra.flyseller.statistics.browseRank;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class StatisticsBrowseRankPresenter extends BasePresenter<IStatisticsBrowseRankView> {

    /**
     * A progress indicator is shown before the request. Both callbacks hide it before forwarding
     * either the response or the error code and message to the view.
     */
    protected void loadData(String type, String time) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        // The server expects the scope under "scope" and the period code under "periodType".
        params.put("scope", type);
        params.put("periodType", time);
        networkRequest.get("https://seller.shop.example/mall_statistic_flow/pvrank", params, true, new NetworkCallback<StatisticsBrowseRankBean>() {
            @Override
            protected void onSuccess(StatisticsBrowseRankBean response) {
                hideProgress();
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int errorCode, String error) {
                hideProgress();
                getView().onError(errorCode, error);
            }
        });
    }

}
