package com.jalrodex.common.eventBus;

import com.jalrodex.common.bean.LoginBean;

/**
 * Posted when the seller has logged in and chosen a shop.
 */
public class LoginEvent {

    public final LoginBean loginBean;

    public LoginEvent(LoginBean loginBean) {
        this.loginBean = loginBean;
    }
}
