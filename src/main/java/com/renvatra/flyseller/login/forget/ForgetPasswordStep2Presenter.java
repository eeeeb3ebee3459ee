/*
 * Sends the reset-password request and reports the result to the attached view.
 */
package com.renvatra.flyseller.login.forget;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码 第二步 Presenter
 */
public class ForgetPasswordStep2Presenter extends BasePresenter<IForgetPasswordStep2View> {
    /**
     * Posts phone, password and code to the forget-password endpoint. Progress is shown before the
     * call and hidden in both callbacks, so it clears whether the request succeeds or fails.
     * Success goes to resetPasswordSuccess, and failure goes to onError with the server's code and
     * message.
     */
    void resetPassword(String phone, String password,String code) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        params.put("code", code);
        showProgress();
        networkRequest.post(UrlName.FORGET_PASSWORD, params, true, new NetworkCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                hideProgress();
                getView().resetPasswordSuccess();
            }

            @Override
            public void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
