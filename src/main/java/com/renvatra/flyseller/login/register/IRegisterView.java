/*
 * Callbacks a profile screen receives after an avatar upload, a registration or a phone bind
 * succeeds.
 */
package com.renvatra.flyseller.login.register;

import com.jalrodex.common.bean.LoginBean;
import com.jalrodex.common.ivew.BaseMvpView;

public interface IRegisterView extends BaseMvpView {

    void onUpLoadImgSuc(String imgUrl, String imgPath);

    void onRegisterSuc(LoginBean response);

    void bindPhoneSuc(LoginBean response);
}
