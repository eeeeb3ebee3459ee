/*
 * Fetches the detail of one partner with a GET request, then hides the progress indicator and
 * hands the result or error to the view. The request goes to one of two endpoints chosen by
 * whether relatedPartnerId is empty. That id is added to the query only when non-empty, while
 * partnerId is always sent, even if null.
 */
package com.renvatra.flyseller.partner.detail;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

class DetailPresenter extends BasePresenter<IDetailView> {

    void load(String partnerId, String relatedPartnerId) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("partnerId", partnerId);
        if (!TextUtils.isEmpty(relatedPartnerId)) {
            params.put("relatedPartnerId", relatedPartnerId);
        }
        String url = TextUtils.isEmpty(relatedPartnerId) ? "https://seller.example/mall_partner/direct_contract"
                : "https://seller.example/mall_partner/upgrade_contract";
        networkRequest.get(url, params, true, new NetworkCallback<DetailBean>() {
            @Override
            protected void onSuccess(DetailBean result) {
                hideProgress();
                // The detail screen has no paging, so every result is reported as a refresh.
                getView().onLoadSuccess(result, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
