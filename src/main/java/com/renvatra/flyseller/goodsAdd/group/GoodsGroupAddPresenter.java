/*
 * Sends the create-group request for GoodsGroupAddActivity. It shows progress, sends the name and
 * optional itemId, then hides progress and reports to the view through onLoadSuccess or onError.
 */
package com.renvatra.flyseller.goodsAdd.group;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Description：新建分组
 */
public class GoodsGroupAddPresenter extends BasePresenter<IGoodsGroupAddView> {

    protected void submit(String name, String itemId) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        // A null or empty itemId is left out of the parameters rather than sent blank.
        if (!TextUtils.isEmpty(itemId)) {
            params.put("itemId", itemId);
        }
        networkRequest.get("https://seller-api.example/mall_item_group/create",
                params,
                true,
                new NetworkCallback() {

                    @Override
                    protected void onSuccess(Object response) {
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
