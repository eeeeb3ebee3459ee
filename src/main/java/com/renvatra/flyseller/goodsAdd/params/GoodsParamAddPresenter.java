/*
 * Sends a new property key and value to the server and reports the outcome to the view, showing
 * progress for the whole call. The item id is added only when one is given.
 */
package com.renvatra.flyseller.goodsAdd.params;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class GoodsParamAddPresenter extends BasePresenter<IGoodsParamAddView> {

    protected void submit(String key, String value, String itemId){
        showProgress();

        Map<String, String> params = new HashMap<>();
        params.put("key", key);
        params.put("value", value);
        // A null or empty itemId is left out of the request entirely.
        if(!TextUtils.isEmpty(itemId)){
            params.put("itemId", itemId);
        }

        networkRequest.get("https://api.market.example/mall_item_property_optional/create", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
                // Progress is hidden on both outcomes before the view is notified, so the
                // indicator never outlives the call.
                hideProgress();
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
