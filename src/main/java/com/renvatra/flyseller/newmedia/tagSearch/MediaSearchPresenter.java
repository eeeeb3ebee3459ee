/*
 * Runs tag searches and tag additions as GET requests for the search screen, showing progress
 * before each call and hiding it in both callbacks before passing the result or error to the view.
 * addTag reports back the tagId it was given, not data from the response.
 */
package com.renvatra.flyseller.newmedia.tagSearch;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class MediaSearchPresenter extends BasePresenter<IMediaSearchView> {
    protected void loadData(String keyWord) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        // A null or empty keyword leaves the map empty, so the search is sent with no keyword
        // parameter.
        if (!TextUtils.isEmpty(keyWord))
            params.put("keyword", keyWord);
        networkRequest.get("https://seller-api.example/media/tag/search", params, true, new NetworkCallback<MediaSearchBean>() {
            @Override
            protected void onSuccess(MediaSearchBean result) {
                hideProgress();
                // Search results are always delivered as a refresh.
                getView().onLoadSuccess(result, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    protected void addTag(final String tagId) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("tagId", tagId);
        networkRequest.get("https://seller-api.example/media/tag/add", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object result) {
                hideProgress();
                getView().onAddSuc(tagId);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
