/*
 * Loads the tag categories page by page and sends tag add and delete requests. Paging uses the
 * inherited isEnd and wp fields: each successful load stores the server's end flag and the wp
 * cursor. loadDataMore sends that cursor back to get the following page. Add and delete show a
 * progress dialog and report success through the view, which then reloads from the first page.
 */
package com.renvatra.flyseller.newmedia.tagAll;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class MediaAllPresenter extends BasePresenter<IMediaAllView> {

    protected void loadData() {
        showFirstProgress();
        // Requests the first page with no parameters, so any earlier wp cursor is not sent.
        networkRequest.get("https://seller-api.example/media/tag/all", null, true, new NetworkCallback<MediaAllBean>() {
            @Override
            protected void onSuccess(MediaAllBean result) {
                hideProgress();
                // The view is called before isEnd and wp are updated, so during onLoadSuccess they
                // still hold the previous page's values.
                getView().onLoadSuccess(result, true);
                isEnd = result.isIsEnd();
                wp = result.getWp();
            }

            @Override
            protected void onFail(int code, String error) {
                hideProgress();
                getView().onError(code, error);
            }
        });
    }

    protected void loadDataMore() {
        // No progress dialog is shown here; the pull-up spinner stops when the view handles the
        // result.
        Map<String, String> params = new HashMap<>();
        params.put("wp", wp);
        networkRequest.get("https://seller-api.example/media/tag/all", params, true, new NetworkCallback<MediaAllBean>() {
            @Override
            protected void onSuccess(MediaAllBean result) {
                getView().onLoadSuccess(result, false);
                isEnd = result.isIsEnd();
                wp = result.getWp();
            }

            @Override
            protected void onFail(int code, String error) {
                getView().onError(code, error);
            }
        });
    }

    protected void addTag(String tagId) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("tagId", tagId);
        // The response body is unused; only success or failure reaches the view.
        networkRequest.get("https://seller-api.example/media/tag/add", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object result) {
                hideProgress();
                getView().onAddSuc();
            }

            @Override
            protected void onFail(int code, String error) {
                hideProgress();
                getView().onError(code, error);
            }
        });
    }

    protected void deleteTag(String tagId) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("tagId", tagId);
        networkRequest.get("https://seller-api.example/media/tag/delete", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object result) {
                hideProgress();
                getView().onDeleteSuc();
            }

            @Override
            protected void onFail(int code, String error) {
                hideProgress();
                getView().onError(code, error);
            }
        });
    }
}
