/*
 * Sends the rename request as a GET with a single name parameter and shows first-load progress
 * until the callback arrives. The callback hides the progress, then calls onLoadSuccess with
 * isRefresh true on success, or onError with the code and message on failure.
 */
package com.renvatra.flyseller.mine.name;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class ModifyNamePresenter extends BasePresenter<IModifyNameView> {


    public void loadData(String name) {
        showFirstProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        networkRequest.get(UrlName.ME_CHANGE_NAME, params, false, new NetworkCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                hideProgress();
                getView().onLoadSuccess(response, true);
            }

            @Override
            public void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
