/*
 * Builds GET requests for a goods list and for actions on single items, and hands each reply to
 * the attached IGoodsManageItemView. The two list methods share a paging cursor: requestGoodsList
 * loads a fresh first page and records isEnd and wp from the reply, and requestGoodsListMore sends
 * that stored wp to get the next page, so it belongs after a first page has loaded. Every success
 * and failure callback hides the progress indicator before notifying the view, and every failure
 * is passed to onError.
 */
package com.renvatra.flyseller.goodsManage.home.GoodsManageItem;

import android.text.TextUtils;

import com.renvatra.flyseller.goodsManage.home.GoodsManageBean;
import com.renvatra.flyseller.goodsManage.home.SelfPopularizeBean;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class GoodsManageItemPresenter extends BasePresenter<IGoodsManageItemView> {
    /**
     * 请求数据
     */
    public void requestGoodsList(String status, String isDistribution, String groupId) {
        // Uses the first-load progress style, unlike the action requests below, which use
        // showProgress.
        showFirstProgress();
        HashMap<String, String> params = new HashMap<>();
        // Each filter is optional: a null or empty string is left out of the query rather than
        // sent empty, so a call with all three empty asks for the unfiltered list.
        if (!TextUtils.isEmpty(groupId)) {
            params.put("groupId", groupId);
        }
        if (!TextUtils.isEmpty(status)) {
            params.put("status", status);
        }
        if (!TextUtils.isEmpty(isDistribution)) {
            params.put("isDistribution", isDistribution);
        }
        networkRequest.get("https://seller.example/mall_item/list", params, true,
                new NetworkCallback<GoodsManageBean>() {
                    @Override
                    protected void onSuccess(GoodsManageBean bean) {
                        hideProgress();
                        // Keeps the end flag and cursor from this page so the next
                        // requestGoodsListMore call continues from here.
                        isEnd = bean.isIsEnd();
                        wp = bean.getWp();
                        // true tells the view that this reply replaces its contents as a refresh.
                        getView().onLoadSuccess(bean, true);
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        hideProgress();
                        getView().onError(code, message);
                    }
                });
    }

    /**
     * 请求更多数据
     */
    public void requestGoodsListMore(String status, String isDistribution, String groupId) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(groupId)) {
            params.put("groupId", groupId);
        }
        if (!TextUtils.isEmpty(status)) {
            params.put("status", status);
        }
        if (!TextUtils.isEmpty(isDistribution)) {
            params.put("isDistribution", isDistribution);
        }
        // This is the cursor stored by the last successful list reply of either method.
        params.put("wp", wp);
        networkRequest.get("https://seller.example/mall_item/list", params, true,
                new NetworkCallback<GoodsManageBean>() {
                    @Override
                    protected void onSuccess(GoodsManageBean bean) {
                        hideProgress();
                        isEnd = bean.isIsEnd();
                        wp = bean.getWp();
                        // false tells the view to treat this page as additional data rather than a
                        // refresh.
                        getView().onLoadSuccess(bean, false);
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        hideProgress();
                        getView().onError(code, message);
                    }
                });
    }

    /**
     * 上下架
     */
    public void requestOperate(String url, String itemId) {
        // The caller chooses the endpoint, so this one method serves any operation that takes the
        // itemIds key; itemId is sent under that key exactly as given.
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("itemIds", itemId);
        networkRequest.get(url, params, true,
                new NetworkCallback() {
                    @Override
                    protected void onSuccess(Object data) {
                        hideProgress();
                        getView().onOperateSuc();
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        hideProgress();
                        getView().onError(code, message);
                    }
                });
    }

    /**
     * 自推广
     */
    public void requestPopularize(String itemId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("itemId", itemId);
        networkRequest.get("https://seller.example/mall_item/share_info", params, true,
                new NetworkCallback<SelfPopularizeBean>() {
                    @Override
                    protected void onSuccess(SelfPopularizeBean bean) {
                        hideProgress();
                        getView().onGainPopularizeDataSuc(bean);
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        hideProgress();
                        getView().onError(code, message);
                    }
                });
    }
}
