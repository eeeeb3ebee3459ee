/*
 * Loads the revenue screen's data in one GET. Progress shows until the request answers, then is
 * hidden before the bean goes to onLoadSuccess, or the code and message go to onError.
 */
package com.renvatra.flyseller.statistics.revenue;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 流水数据-数据加载相关
 */

public class StatisticsRevenuePresenter extends BasePresenter<IStatisticsRevenueView> {

    protected void loadData(String scope, String periodType) {
        showProgress();

        Map<String, String> params = new HashMap<>();
        params.put("scope", scope);
        params.put("periodType", periodType);

        networkRequest.get("https://api.seller.example/mall_statistic_revenue", params, true, new NetworkCallback<StatisticsRevenueBean>() {
            @Override
            protected void onSuccess(StatisticsRevenueBean response) {
                hideProgress();
                // isFirstPage is always true, since the request carries no page parameters.
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code, msg);
            }
        });
    }
}
