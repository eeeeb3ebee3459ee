/*
 * Callbacks for a finished login carrying the login data, and for a completed code request.
 */
package com.renvatra.flyseller.login.login;

import com.jalrodex.common.bean.LoginBean;
import com.jalrodex.common.ivew.BaseMvpView;

public interface ILoginView extends BaseMvpView{
    void onLoginSuc(LoginBean response);

    void onRequestVerifySuc(Object response);
}
