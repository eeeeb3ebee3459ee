/*
 * Sends the goods search request for the screen and hands the outcome to its view. The progress
 * shown first is hidden in both the success and failure callbacks before the view is told, so it
 * clears whatever the reply.
 */
package com.renvatra.flyseller.goodsManage.goodssearch;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class GoodsSearchPresenter extends BasePresenter<IGoodsSearchView> {

    public void requestGoodsSearch(String isDistribution, String keyword) {
        showProgress();
        String url = "https://shop-api.example/mall_item/search";
        HashMap<String, String> params = new HashMap<>();
        // isDistribution goes out as the same string the activity read, without parsing.
        params.put("isDistribution", isDistribution);
        params.put("keyword", keyword);
        networkRequest.get(url, params, true, new NetworkCallback<GoodsSearchBean>() {

            @Override
            protected void onSuccess(GoodsSearchBean data) {
                hideProgress();
                getView().onLoadSuccess(data, true);
            }

            @Override
            protected void onFail(int errCode, String errMsg) {
                hideProgress();
                getView().onError(errCode, errMsg);
            }
        });
    }
}
