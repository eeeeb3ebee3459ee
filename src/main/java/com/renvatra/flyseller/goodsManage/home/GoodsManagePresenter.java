/*
 * Fetches the goods list page by page and passes each result to the view. requestGoodsList loads
 * the first page and requestGoodsListMore loads the next one. Both send only those filters among
 * group, status and distribution flag that are non-empty. Each success stores the response's end
 * flag and wp value in the presenter's inherited fields. The paging request sends that stored wp,
 * so a first-page load must come before paging.
 */
package com.renvatra.flyseller.goodsManage.home;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class GoodsManagePresenter extends BasePresenter<IGoodsManageView> {

  public void requestGoodsList(String status, String isDistribution, String groupId) {
    HashMap<String, String> param = new HashMap<>();
    if (!TextUtils.isEmpty(groupId)) {
      param.put("groupId", groupId);
    }
    if (!TextUtils.isEmpty(status)) {
      param.put("status", status);
    }
    if (!TextUtils.isEmpty(isDistribution)) {
      param.put("isDistribution", isDistribution);
    }
    networkRequest.get("https://seller.example/mall_item/list", param, true,
        new NetworkCallback<GoodsManageBean>() {

          @Override
          protected void onSuccess(GoodsManageBean bean) {
            hideProgress();
            isEnd = bean.isIsEnd();
            wp = bean.getWp();
            // Passes true here, while requestGoodsListMore passes false, which lets the view tell
            // a first page from a later one.
            getView().onLoadSuccess(bean, true);
          }

          @Override
          protected void onFail(int code, String error) {
            // Progress is hidden on both paths so that a failed request does not leave it showing.
            hideProgress();
            getView().onError(code, error);
          }
        });
  }

  public void requestGoodsListMore(String status, String isDistribution, String groupId) {
    HashMap<String, String> param = new HashMap<>();
    if (!TextUtils.isEmpty(groupId)) {
      param.put("groupId", groupId);
    }
    if (!TextUtils.isEmpty(status)) {
      param.put("status", status);
    }
    if (!TextUtils.isEmpty(isDistribution)) {
      param.put("isDistribution", isDistribution);
    }
    // wp is the value saved from the last successful response. isEnd is not checked before this
    // request is sent.
    param.put("wp", wp);
    networkRequest.get("https://seller.example/mall_item/list", param, true,
        new NetworkCallback<GoodsManageBean>() {

          @Override
          protected void onSuccess(GoodsManageBean bean) {
            hideProgress();
            isEnd = bean.isIsEnd();
            wp = bean.getWp();
            getView().onLoadSuccess(bean, false);
          }

          @Override
          protected void onFail(int code, String error) {
            hideProgress();
            getView().onError(code, error);
          }
        });
  }
}
