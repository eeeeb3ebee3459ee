/*
 * Callbacks reporting that a code was sent, and a checked code with its phone number.
 */
package com.renvatra.flyseller.login.forget;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IForgetPasswordStep1View extends BaseMvpView {
    void requestCodeSuccess();

    void onCheckCodeSuc(String phoneNumber, String code);
}
