/*
 * Runs the network calls behind the profile screen: an image upload, a phone registration and a
 * third-party bind, each bracketed by showing and hiding progress. Each result is handed back to
 * the attached view, and every failure goes to its onError with the server code and message. After
 * a successful registration or bind, the user id and sign from the response are also recorded
 * here.
 */
package com.renvatra.flyseller.login.register;

import com.renvatra.flyseller.util.UserConfig;
import com.jalrodex.common.bean.LoginBean;
import com.jalrodex.common.bean.UploadImageBean;
import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter extends BasePresenter<IRegisterView> {

    /**
     * imgPath is final so the callback can return the local path along with the server url,
     * letting the view preview the file it uploaded.
     */
    void upLoadImg(final String imgPath) {
        showProgress();
        networkRequest.postImage(UrlName.UPLOAD_IMAGE, null, new File(imgPath), true, new NetworkCallback<UploadImageBean>() {
            @Override
            protected void onSuccess(UploadImageBean response) {
                hideProgress();
                String imgUrl = response.getUrl();
                getView().onUpLoadImgSuc(imgUrl, imgPath);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * Sends the six values as GET parameters, passed through as received without checks here.
     */
    void register(String phone, String code, String imgUrl, String nickname, String gender, String countryCode) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("avatar", imgUrl);
        params.put("name", nickname);
        params.put("gender", gender);
        params.put("countryCode", countryCode);
        showProgress();
        networkRequest.get("https://shop-api.example/user_user/register", params, true, new NetworkCallback<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean response) {
                hideProgress();
                // The view handles the response, including finishing the activity, before the user
                // id and sign are stored from this callback.
                getView().onRegisterSuc(response);
                UserConfig.setUserInfo(response.getUser().getUserId(), response.getUser().getSign());
                HttpConnection.getInstance().setSign(response.getUser().getSign());
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code, msg);
            }
        });
    }

    /**
     * Same request as register plus the third-party type and openId, sent to the bind address;
     * success goes to bindPhoneSuc.
     */
    void bind(String phone, String code, String imgUrl, String nickname, String gender, String type, String openId, String countryCode) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("avatar", imgUrl);
        params.put("name", nickname);
        params.put("gender", gender);
        params.put("type", type);
        params.put("openId", openId);
        params.put("countryCode", countryCode);
        showProgress();
        networkRequest.get("https://shop-api.example/user_user/bind", params, true, new NetworkCallback<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean response) {
                hideProgress();
                getView().bindPhoneSuc(response);
                UserConfig.setUserInfo(response.getUser().getUserId(), response.getUser().getSign());
                HttpConnection.getInstance().setSign(response.getUser().getSign());
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code, msg);
            }
        });
    }
}
