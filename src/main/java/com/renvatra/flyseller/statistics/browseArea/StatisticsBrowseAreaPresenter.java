/*
 * Requests the row list for one scope and period from a fixed endpoint. It forwards either the
 * result or the error code and message to IStatisticsBrowseAreaView.
 */
package com.renvatra.flyseller.statistics.browseArea;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class StatisticsBrowseAreaPresenter extends BasePresenter<IStatisticsBrowseAreaView> {


    protected void loadData(String type, String time) {
        // Progress is hidden in both callbacks before the view is told, so it does not stay up
        // after a reply.
        showProgress();
        Map<String, String> params = new HashMap<>();
        // Both keys are always sent, even if a value is null. Unlike StatisticsBasePresenter, no
        // selectedDate is sent.
        params.put("scope", type);
        params.put("periodType", time);
        networkRequest.get("https://seller.example/mall_statistic_flow/location_view", params,
                true, new NetworkCallback<StatisticsBrowseAreaBean>() {
                    @Override
                    protected void onSuccess(StatisticsBrowseAreaBean response) {
                        hideProgress();
                        getView().onLoadSuccess(response, true);
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        hideProgress();
                        getView().onError(code, message);
                    }
                });
    }
}
