/*
 * Sends an application form of name, phone, address and optional words to the apply endpoint as a
 * GET request, showing progress while it runs and reporting the outcome to the attached
 * IApplyView.
 */
package com.renvatra.flyseller.mine.apply;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class ApplyPresenter extends BasePresenter<IApplyView> {

    protected void apply(String name, String phone, String address, String words) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("phone", phone);
        params.put("address", address);
        // Null or empty words are left out of the query entirely, so the server gets no words key
        // rather than an empty value.
        if (!TextUtils.isEmpty(words)) {
            params.put("words", words);
        }
        networkRequest.get("https://api.example/user_user/apply", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                // The raw response goes to the view with isRefresh true; on failure the code and
                // message go to onError instead.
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
