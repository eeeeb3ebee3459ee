/*
 * Network side of the media web screen: one request fetches share info for a mediaId and another
 * reports a finished share. Each shows progress until its callback hides it and forwards the
 * outcome to the view.
 */
package com.renvatra.flyseller.newmedia.mediaweb;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class MediaWebPresenter extends BasePresenter<IMediaWebView> {
    public void requestMediaShareInfo(String mediaId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("mediaId", mediaId);
        // The result goes to onLoadSuccess with isRefresh true, and failures go to onError, which
        // the activity leaves empty.
        networkRequest.get("https://api.example/media/share", params, true, new NetworkCallback<NewMediaShareBean>() {
            @Override
            protected void onSuccess(NewMediaShareBean result) {
                hideProgress();
                getView().onLoadSuccess(result, true);
            }

            @Override
            protected void onFail(int code, String error) {
                hideProgress();
                getView().onError(code, error);
            }
        });
    }


    protected void shareSuccess(String mediaId) {
        showProgress();
        HashMap<String,String> params = new HashMap<>();
        params.put("mediaId",mediaId);
        // A raw NetworkCallback is used because the response body is ignored; only success or
        // failure matters, and success reaches onAddShareSuc.
        networkRequest.get("https://api.example/media/callback", params, true, new NetworkCallback(){
            @Override
            protected void onSuccess(Object result) {
                hideProgress();
                getView().onAddShareSuc();
            }

            @Override
            protected void onFail(int code, String error) {
                hideProgress();
                getView().onError(code,error);
            }
        });
    }
}
