/*
 * Loads the distributor list for IDistributorHomeView one page at a time, with an optional keyword
 * filter. Both requests hit the same list endpoint: requestDistributorList fetches the first page,
 * and requestDistributorListMore also sends the wp value saved from the previous response. Each
 * success stores the new isEnd and wp before telling the view whether to replace its list (true)
 * or append to it (false).
 */
package com.renvatra.flyseller.distributor.home;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class DistributorHomePresenter extends BasePresenter<IDistributorHomeView> {

    public void requestDistributorList(String keyword) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        // An empty or null keyword adds no parameter, so the request carries no filter.
        if (!TextUtils.isEmpty(keyword))
            params.put("keyword", keyword);
        networkRequest.get("https://seller-api.example/mall_distributor/list",
                params,
                true,
                new NetworkCallback<DistributorHomeBean>() {
                    @Override
                    protected void onSuccess(DistributorHomeBean bean) {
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

    public void requestDistributorListMore(String keyword) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        // wp comes from the last successful response, and the caller checks isEnd before asking
        // for another page.
        params.put("wp", wp);
        if (!TextUtils.isEmpty(keyword))
            params.put("keyword", keyword);
        networkRequest.get("https://seller-api.example/mall_distributor/list",
                params,
                true,
                new NetworkCallback<DistributorHomeBean>() {
                    @Override
                    protected void onSuccess(DistributorHomeBean bean) {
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
