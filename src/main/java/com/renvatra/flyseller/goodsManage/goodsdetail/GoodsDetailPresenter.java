/*
 * Runs the network calls for the goods detail screen and reports each result to an
 * IGoodsDetailView: loading the detail, putting goods on sale or pulling them off, deleting them,
 * and listing or setting a distribution policy. Self and distribution goods use different
 * endpoints for load, put-on and pull-off, chosen by an isSelf flag and written into the shared
 * link field, so each of these calls overwrites the last value. Every request hides the progress
 * indicator on both outcomes and, on failure, passes the code and message to onError.
 */
package com.renvatra.flyseller.goodsManage.goodsdetail;

import com.google.gson.Gson;
import com.renvatra.flyseller.goodsAdd.policy.PolicyListBean;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GoodsDetailPresenter extends BasePresenter<IGoodsDetailView> {


    private String itemId;

    /**
     * Endpoint of the latest load, put-on or pull-off request; each of those methods overwrites it
     * before sending.
     */
    String link;

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * Detail from the last successful load, stored before the view is notified.
     */
    private GoodsDetailBean item;

    /**
     * Picks the distribution endpoint when isSelf is false and the self endpoint otherwise, sends
     * the id as itemId, and hands the parsed detail to onLoadSuccess with true.
     */
    protected void loadData(String itemId, boolean isSelf) {
        Map<String, String> params = new HashMap<>();
        params.put("itemId", itemId);
        showFirstProgress();

        if (!isSelf) {
            link = "https://seller-api.example/mall_item_distribution";


        }else {
            link = "https://seller-api.example/mall_item";


        }
        networkRequest.get(link, params, true, new NetworkCallback<GoodsDetailBean>() {
            @Override
            public void onSuccess(GoodsDetailBean response) {
                hideProgress();
                item = response;
                getView().onLoadSuccess(response, true);
            }

            @Override
            public void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);

            }
        });
    }

    /**
     * Sends the single id as a JSON array string, so id 42 goes out as ["42"]; the endpoint choice
     * mirrors loadData. On success the view is notified before progress is hidden.
     */
    public void putOn(String itemId, boolean isSelf) {
        Map<String, String> params = new HashMap<>();
        ArrayList<String> itemIds = new ArrayList<>();
        itemIds.add(itemId);
        params.put("itemIds", new Gson().toJson(itemIds));
        if (isSelf) {
            link = "https://seller-api.example/mall_item/put_on";
        }else {
            link = "https://seller-api.example/mall_item_distribution/put_on";
        }

        showFirstProgress();
        networkRequest.get(link, params, true, new NetworkCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                getView().onPutOnSuccess();
                hideProgress();

            }

            @Override
            public void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);

            }
        });

    }

    /**
     * Same request shape and callback order as putOn, using the pull-off endpoints.
     */
    public void pullOff(String itemId, boolean isSelf) {
        Map<String, String> params = new HashMap<>();
        ArrayList<String> itemIds = new ArrayList<>();
        itemIds.add(itemId);
        params.put("itemIds", new Gson().toJson(itemIds));
        showFirstProgress();

        if (isSelf) {
            link = "https://seller-api.example/mall_item/pull_off";
        }else {
            link = "https://seller-api.example/mall_item_distribution/pull_off";
        }
        networkRequest.get(link, params, true, new NetworkCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                getView().onPullOffSuccess();
                hideProgress();

            }

            @Override
            public void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);

            }
        });
    }

    /**
     * Uses the self endpoint whatever kind the goods are, with the same JSON array id format as
     * putOn.
     */
    public void deleteGoods(String itemId) {
        Map<String, String> params = new HashMap<>();
        ArrayList<String> itemIds = new ArrayList<>();
        itemIds.add(itemId);
        params.put("itemIds", new Gson().toJson(itemIds));
        showFirstProgress();
        networkRequest.get("https://seller-api.example/mall_item/delete", params, true, new NetworkCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                getView().onDeleteSuc();
                hideProgress();

            }

            @Override
            public void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);

            }
        });
    }

    /**
     * Sends no parameters and shows no progress, yet hides progress on both outcomes before
     * notifying the view.
     */
    public void requestPolicyList() {
        networkRequest.get("https://seller-api.example/mall_distribution_policy/list", null, true, new NetworkCallback<PolicyListBean>() {
            @Override
            protected void onSuccess(PolicyListBean response) {
                hideProgress();
                getView().onGetPolicyListSuc(response);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * Shows progress with showProgress rather than showFirstProgress and sends both ids as plain
     * strings; the untyped callback ignores the response body.
     */
    public void requestSetPolicy(String policyId, String itemId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("policyId", policyId);
        params.put("itemId", itemId);
        networkRequest.get("https://seller-api.example/mall_item_distribution/set_policy", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                getView().onSetPolicySuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });

    }
}
