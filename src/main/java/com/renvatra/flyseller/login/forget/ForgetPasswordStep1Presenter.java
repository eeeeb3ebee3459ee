/*
 * Sends the SMS code request and the code check for the recovery screen. Each shows progress,
 * hides it when the request completes, and then calls the matching view callback or onError.
 */
package com.renvatra.flyseller.login.forget;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordStep1Presenter extends BasePresenter<IForgetPasswordStep1View> {
    /**
     * type is passed through unchanged. On success requestCodeSuccess is called with nothing taken
     * from the response.
     */
    public void confirmPhone(String phone, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", type);
        showProgress();
        networkRequest.get(UrlName.SMS_GET_CODE, map, true, new NetworkCallback<Object>() {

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
     * phone and code are final so the callback can hand them to onCheckCodeSuc. Inside onFail, the
     * int parameter named code shadows the String argument.
     */
    public void checkCode(final String phone, final String code) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        showProgress();
        networkRequest.get(UrlName.SMS_CHECK, map, true, new NetworkCallback<Object>() {

            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                getView().onCheckCodeSuc(phone,code);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

}
