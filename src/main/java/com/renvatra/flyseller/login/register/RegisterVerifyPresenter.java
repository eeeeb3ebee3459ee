/*
 * Sends the two SMS steps of registration: requesting a code for a phone, and checking the code
 * the user typed. Both show progress while the request runs and report failures to the view's
 * onError.
 */
package com.renvatra.flyseller.login.register;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class RegisterVerifyPresenter extends BasePresenter<IRegisterVerifyView> {

    /**
     * type is passed straight through as a request parameter; success only notifies the view.
     */
    public void confirmPhone(String phone, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", type);

        showProgress();
        networkRequest.get(UrlName.SMS_GET_CODE, params, true, new NetworkCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                hideProgress();
                getView().requestCodeSuccess();
            }

            @Override
            public void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * Only phone and code are sent. password is captured for the callback and returned unchanged
     * in onCheckCodeSuc.
     */
    public void checkCode(final String phone, final String code, final String password) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);

        showProgress();
        networkRequest.get(UrlName.SMS_CHECK, params, true, new NetworkCallback<Object>() {
            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                getView().onCheckCodeSuc(phone, code, password);
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code, msg);
            }
        });
    }

}
