/*
 * Sends the code request and the login request as GETs against one base address and routes each
 * result to the attached login view. Both calls show progress before sending and hide it in either
 * callback, so the indicator clears however the request ends.
 */
package com.renvatra.flyseller.login.login;

import com.jalrodex.common.bean.LoginBean;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter<ILoginView> {
    /**
     * Base address; each call appends its own endpoint name.
     */
    private String url = "https://api.shop.example/user_user/";

    /**
     * Requests a verification code with the phone and country code. Success passes the raw
     * response to onRequestVerifySuc, and failure passes the code and message to onError.
     */
    void requestVerify(String phone,String countryCode) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("countryCode", countryCode);
        showProgress();
        networkRequest.get(url + "code", params, false, new NetworkCallback<Object>() {
            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                getView().onRequestVerifySuc(response);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * The code argument is sent under the password key. A successful response is delivered as a
     * LoginBean to onLoginSuc, and a failure goes to onError.
     */
    void login(String phone, String code,String countryCode) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", code);
        params.put("countryCode", countryCode);
        showProgress();
        networkRequest.get(url + "login", params, false, new NetworkCallback<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean response) {
                hideProgress();
                getView().onLoginSuc(response);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
