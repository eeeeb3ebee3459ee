/*
 * Fetches trade statistics for a scope and a period with a GET request. It shows progress while
 * the request runs and hands either the parsed bean or the error code and message to the attached
 * view.
 */
package com.renvatra.flyseller.statistics.business;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class StatisticsBusinessPresenter extends BasePresenter<IStatisticsBusinessView> {

    /**
     * scope comes from the fragment's type and periodType from its selected tab. Both are put into
     * the parameter map unchanged, null included.
     */
    protected void loadData(String scope,String periodType) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("scope",scope);
        params.put("periodType",periodType);
        // Progress is hidden on both paths before the view is called, so the indicator is cleared
        // whether the load succeeds or fails.
        networkRequest.get("https://seller.example/mall_statistic_trade", params, true, new NetworkCallback<StatisticsBusinessBean>() {
            @Override
            protected void onSuccess(StatisticsBusinessBean response) {
                hideProgress();
                getView().onLoadSuccess(response,true);
            }

            @Override
            protected void onFail(int i, String s) {
                hideProgress();
                getView().onError(i, s);
            }
        });
    }
}
