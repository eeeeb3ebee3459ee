/*
 * Loads income or refund detail pages for whichever endpoint URL the activity passes in.
 * requestData fetches the first page with no params and shows the first-load progress, while
 * requestDataMore sends the saved wp cursor to fetch the next page. Each success stores isEnd and
 * the new wp, which the next call and the activity's pull-up check read. It then hands the bean to
 * the view with isRefresh true or false. Failures hide progress and go to onError.
 */
package com.renvatra.flyseller.assets.totalincome;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 累计收入/累计退款明细数据处理Prensenter
 */

public class TotalIncomePrensenter extends BasePresenter<ITotalIncomeView> {

    public void requestData(String url) {
        showFirstProgress();
        networkRequest.get(url, null, true, new NetworkCallback<TotalIncomeBean>() {
            @Override
            protected void onSuccess(TotalIncomeBean bean) {
                hideProgress();
                isEnd = bean.isIsEnd();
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

    public void requestDataMore(String url) {
        Map<String, String> params = new HashMap<>();
        params.put("wp", wp);
        networkRequest.get(url, params, true, new NetworkCallback<TotalIncomeBean>() {
            @Override
            protected void onSuccess(TotalIncomeBean bean) {
                hideProgress();
                isEnd = bean.isIsEnd();
                wp = bean.getWp();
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
