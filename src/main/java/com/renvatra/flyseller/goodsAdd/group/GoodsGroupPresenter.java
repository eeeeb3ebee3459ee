/*
 * Issues the group list, delete and item-group change requests for an IGoodsGroupView. Each call
 * shows a progress indicator, builds a parameter map and sends a GET through the shared
 * networkRequest. On either callback it hides progress before routing the result to a view method:
 * onLoadSuccess for the list, onDeleteSuc with the ids that were sent, onChangeSuc for a change,
 * and onError for any failure.
 */
package com.renvatra.flyseller.goodsAdd.group;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：分组
 */
public class GoodsGroupPresenter extends BasePresenter<IGoodsGroupView> {

    protected void loadData(String itemId, String keyword) {
        // This uses the first-load progress variant, unlike delete and changeGroup, which use
        // showProgress.
        showFirstProgress();
        Map<String, String> params = new HashMap<>();
        // Both filters are optional; null or empty values are left out, so the list is requested
        // without that filter.
        if (!TextUtils.isEmpty(itemId)) {
            params.put("itemId", itemId);
        }
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        networkRequest.get("https://seller-api.example/mall_item_group/list",
                params,
                true,
                new NetworkCallback<GoodsGroupBean>() {

                    @Override
                    protected void onSuccess(GoodsGroupBean response) {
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

    protected void delete(List<String> groupIds, String itemId) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        // The ids travel as one JSON array string; for example, ids 12 and 15 become ["12","15"].
        params.put("groupIds", new Gson().toJson(groupIds));
        if (!TextUtils.isEmpty(itemId)) {
            params.put("itemId", itemId);
        }
        networkRequest.get("https://seller-api.example/mall_item_group/delete",
                params,
                true,
                new NetworkCallback() {

                    @Override
                    protected void onSuccess(Object response) {
                        hideProgress();
                        // This passes back the caller's own list, not the server response, so the
                        // view learns exactly which ids were sent.
                        getView().onDeleteSuc(groupIds);
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        hideProgress();
                        getView().onError(code, message);
                    }
                });
    }

    protected void changeGroup(String itemId, List<String> groupIds) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        // itemId is put here unconditionally, unlike in delete, so this request always carries the
        // key.
        params.put("itemId", itemId);
        params.put("groupIds", new Gson().toJson(groupIds));
        networkRequest.get("https://seller-api.example/mall_item_group/change_item_groups",
                params,
                true,
                new NetworkCallback() {

                    @Override
                    protected void onSuccess(Object response) {
                        hideProgress();
                        getView().onChangeSuc();
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        hideProgress();
                        getView().onError(code, message);
                    }
                });
    }

}
