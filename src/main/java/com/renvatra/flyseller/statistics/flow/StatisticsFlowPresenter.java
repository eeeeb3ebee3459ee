/*
 * Loads flow statistics for the fragment. loadData shows progress and sends scope and periodType
 * as GET parameters; on either outcome it hides progress before handing the result to the view's
 * onLoadSuccess or onError.
 */
package com.renvatra.flyseller.statistics.flow;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class StatisticsFlowPresenter extends BasePresenter<IStatisticsFlowView> {

    protected void loadData(String scope, String periodType) {
        showProgress();

        Map<String, String> params = new HashMap<>();
        params.put("scope", scope);
        params.put("periodType", periodType);
        networkRequest.get("https://api.shop.example/mall_statistic_flow", params, true, new NetworkCallback<StatisticsFlowBean>() {

            @Override
            protected void onSuccess(StatisticsFlowBean response) {
                hideProgress();
                // Always passes true for more, and the fragment's onLoadSuccess does not read that
                // flag.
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
