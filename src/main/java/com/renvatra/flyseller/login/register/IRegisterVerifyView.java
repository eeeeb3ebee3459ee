/*
 * Callbacks a verification screen receives when a code request or a code check succeeds.
 */
package com.renvatra.flyseller.login.register;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IRegisterVerifyView extends BaseMvpView {

    void requestCodeSuccess();

    void onCheckCodeSuc(String phone, String code, String password);


}
