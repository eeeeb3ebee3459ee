/*
 * Fetches media list pages for the fragment from one endpoint, keeping the wp paging cursor and
 * the isEnd flag in the presenter's fields. requestMediaList starts from the first page and shows
 * progress. requestMediaListMore sends back the stored wp cursor. Both add tagId only when it is
 * non-empty.
 */
package com.renvatra.flyseller.newmedia.home;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class NewMediaPresenter extends BasePresenter<INewMediaView> {

    public void requestMediaList(String tagId) {
        showFirstProgress();
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(tagId)) {
            params.put("tagId", tagId);
        }
        networkRequest.get("https://seller-api.example/media/list", params, true, new NetworkCallback<NewMediaBean>() {
            @Override
            protected void onSuccess(NewMediaBean response) {
                hideProgress();
                // The cursor and the end flag are stored before the view is told, so a view that
                // asks for more at once already sends the new wp.
                isEnd = response.isIsEnd();
                wp = response.getWp();
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) {
                hideProgress();
                getView().onError(errorCode, errorMsg);
            }
        });
    }

    public void requestMediaListMore(String tagId) {
        HashMap<String, String> params = new HashMap<>();
        // Uses the cursor from the last successful response, so only a successful load moves
        // paging forward.
        params.put("wp", wp);
        if (!TextUtils.isEmpty(tagId)) {
            params.put("tagId", tagId);
        }
        networkRequest.get("https://seller-api.example/media/list", params, true, new NetworkCallback<NewMediaBean>() {
            @Override
            protected void onSuccess(NewMediaBean response) {
                hideProgress();
                isEnd = response.isIsEnd();
                wp = response.getWp();
                getView().onLoadSuccess(response, false);
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) {
                hideProgress();
                getView().onError(errorCode, errorMsg);
            }
        });
    }


}
