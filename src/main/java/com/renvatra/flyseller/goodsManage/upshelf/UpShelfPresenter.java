/*
 * Sends GET requests to the item-distribution endpoints with string parameters and reports results
 * to the attached IUpShelfView. Each request hides the progress indicator when it completes, then
 * calls a view method specific to that request on success. Every failure goes to the shared
 * onError(code, message). Responses other than the edit data and the policy list are ignored; only
 * completion is reported. getView() is called in every callback, so a view must be attached when
 * responses arrive.
 */
package com.renvatra.flyseller.goodsManage.upshelf;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class UpShelfPresenter extends BasePresenter<IUpShelfView> {
    /**
     * Shows progress, then passes the item's edit data to the view through onLoadSuccess, always
     * with isRefresh true.
     */
    public void requestEditShow(String itemId){
        showProgress();
        String url = "https://seller.example/mall_item_distribution/edit_show";
        Map<String, String> maps = new HashMap<>();
        maps.put("itemId", itemId);

        networkRequest.get(url, maps, true, new NetworkCallback<UpShelfBean>() {
            @Override
            protected void onSuccess(UpShelfBean response) {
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

    /**
     * Unlike the other requests it calls no showProgress, yet both outcomes call hideProgress. The
     * parsed policy list goes to onGetPolicyListSuc.
     */
    public void requestPolicyList(){
        String url = "https://seller.example/mall_distribution_policy/list";
        networkRequest.get(url, null, true, new NetworkCallback<UpShelfPolicyListBean>() {
            @Override
            protected void onSuccess(UpShelfPolicyListBean response) {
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
     * Binds the given policy to the item. The response body is discarded and only onSetPolicySuc
     * is called.
     */
    public void requestSetPolicy(String policyId, String itemId){
        showProgress();
        String url = "https://seller.example/mall_item_distribution/set_policy";
        Map<String, String> maps = new HashMap<>();
        maps.put("policyId", policyId);
        maps.put("itemId", itemId);

        networkRequest.get(url, maps, true, new NetworkCallback<Object>() {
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

    /**
     * skus is sent as one string parameter alongside the policy and item ids, so the caller
     * decides its format.
     */
    public void requestSetBatchPrice(String policyId, String itemId, String skus){
        showProgress();
        String url = "https://seller.example/mall_item_distribution/edit_submit";
        Map<String, String> maps = new HashMap<>();
        maps.put("skus", skus);
        maps.put("policyId", policyId);
        maps.put("itemId", itemId);

        networkRequest.get(url, maps, true, new NetworkCallback<Object>() {
            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                getView().onSetPriceSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * The single itemId is sent under the key itemIds, the same key requestOffSale uses.
     */
    public void requestUpSale(String itemId){
        showProgress();
        String url = "https://seller.example/mall_item_distribution/put_on";
        Map<String, String> maps = new HashMap<>();
        maps.put("itemIds", itemId);

        networkRequest.get(url, maps, true, new NetworkCallback<Object>() {
            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                getView().onUpSaleSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * itemIds is forwarded unchanged; success only triggers onOffSaleSuc.
     */
    public void requestOffSale(String itemIds){
        showProgress();
        String url = "https://seller.example/mall_item_distribution/pull_off";
        Map<String, String> maps = new HashMap<>();
        maps.put("itemIds", itemIds);

        networkRequest.get(url, maps, true, new NetworkCallback<Object>() {
            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                getView().onOffSaleSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
