/*
 * Fetches the seller's own media tag list and adds or deletes single tags through GET requests,
 * reporting each outcome to the attached IMediaEditView. Every request shows progress first and
 * hides it in both the success and failure callbacks before calling the view, so the indicator is
 * cleared however the call ends. Add and delete pass back to the view the tagId they were given,
 * not anything read from the response body.
 */
package com.renvatra.flyseller.newmedia.tagEdit;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class MediaEditPresenter extends BasePresenter<IMediaEditView> {
    protected void loadData() {
        showProgress();
        networkRequest.get("https://seller-api.example/media/tag/mine", null, true, new NetworkCallback<MediaEditBean>() {
            @Override
            protected void onSuccess(MediaEditBean result) {
                hideProgress();
                // The loaded list is always reported with isRefresh set to true.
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
                // The raw callback's result is ignored; the captured final tagId tells the view
                // which tag was added.
                getView().onAddTagSuc(tagId);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    protected void deleteTag(final String tagId) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("tagId", tagId);
        networkRequest.get("https://seller-api.example/media/tag/delete", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object result) {
                hideProgress();
                // As with add, the view learns which tag went away from the tagId argument, not
                // from the server reply.
                getView().onDeleteTagSuc(tagId);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
