/*
 * Loads a StatisticsBaseBean from a caller-given url and reports it to IStatisticsBaseView. It
 * shows progress, builds the query, and on either outcome hides progress before calling the view.
 */
package com.renvatra.flyseller.statistics.base;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class StatisticsBasePresenter extends BasePresenter<IStatisticsBaseView> {


    protected void loadData(String url, String scope, String periodType, String selectedDate) {
        showFirstProgress();
        Map<String, String> params = new HashMap<>();
        params.put("scope", scope);
        params.put("periodType", periodType);
        // scope and periodType are always sent, even when null, but selectedDate is added only
        // when non-empty, so null or "" means no selectedDate key at all.
        if (!TextUtils.isEmpty(selectedDate))
            params.put("selectedDate", selectedDate);

        networkRequest.get(url, params, true, new NetworkCallback<StatisticsBaseBean>() {
            @Override
            protected void onSuccess(StatisticsBaseBean response) {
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
