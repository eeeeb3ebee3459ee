/*
 * Adds a single callback for a completed password reset to the base view.
 */
package com.renvatra.flyseller.login.forget;

import com.jalrodex.common.ivew.BaseMvpView;

/**
 * 忘记密码 第二步页面
 */
public interface IForgetPasswordStep2View extends BaseMvpView {
    void resetPasswordSuccess();
}
