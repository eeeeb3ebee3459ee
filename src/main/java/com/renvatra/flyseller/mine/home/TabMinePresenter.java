/*
 * Runs the mine tab's network calls: loading the profile, changing gender and uploading a new
 * avatar. Each call shows progress while it runs and reports success or failure to ITabMineView.
 */
package com.renvatra.flyseller.mine.home;

import com.jalrodex.common.bean.UploadImageBean;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;

import java.io.File;
import java.util.HashMap;

public class TabMinePresenter extends BasePresenter<ITabMineView> {

    protected void loadData() {
        showProgress();
        // Passing null params sends no query values. The parsed TabMineBean goes to onLoadSuccess
        // with isRefresh true.
        networkRequest.get(UrlName.ME, null, true, new NetworkCallback<TabMineBean>() {
            @Override
            protected void onSuccess(TabMineBean response) {
                // Here the view is updated before progress is hidden, the reverse order of the
                // other two calls.
                getView().onLoadSuccess(response, true);
                hideProgress();
            }

            @Override
            protected void onFail(int code, String message) {
                getView().onError(code, message);
                hideProgress();
            }
        });
    }

    protected void changeGender(final String gender) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("gender", gender);
        // The chosen code is captured and echoed back on success; the response body itself is not
        // read.
        networkRequest.get(UrlName.ME_CHANGE_GENDER, params, false, new NetworkCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                hideProgress();
                getView().onChangeGenderSuc(gender);
            }

            @Override
            public void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    public void upLoadImg(final String imgPath) {
        showProgress();
        // The local path is kept so the view can show the file straight away, alongside the URL
        // returned in UploadImageBean.
        networkRequest.postImage(UrlName.ME_CHANGE_AVATAR, null, new File(imgPath),true, new NetworkCallback<UploadImageBean>() {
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
}
