/*
 * Loads pages of goods for a coupon screen and adds chosen items to a reduction, reporting each
 * result to the attached view. requestGoods fetches the first page without a cursor. On success it
 * stores the server's end flag and the wp cursor in inherited presenter state, and
 * requestGoodsMore sends that wp back to fetch the next page. Both loaders pass init true or false
 * to onLoadSuccess so the view can tell a replace from an append. A failure goes to onError after
 * the progress indicator is hidden.
 */
package com.renvatra.flyseller.sales.coupon.goods;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class SalesCouponGoodsPresenter extends BasePresenter<ISalesCouponGoodsView> {
    public void requestGoods(String url, String groupId, String reduceId, String couponId){
        showFirstProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        // reduceId and couponId are optional filters: a null or empty value leaves the key out of
        // the query instead of sending an empty parameter.
        if(!TextUtils.isEmpty(reduceId)){
            params.put("reduceId", reduceId);
        }
        if(!TextUtils.isEmpty(couponId)){
            params.put("couponId", couponId);
        }
        networkRequest.get(url, params, true, new NetworkCallback<SalesCouponGoodsBean>() {
            @Override
            protected void onSuccess(SalesCouponGoodsBean bean) {
                hideProgress();
                isEnd = bean.isIsEnd();
                wp = bean.getWp();
                getView().onLoadSuccess(bean, true);
            }

            @Override
            protected void onFail(int errCode, String errMsg) {
                hideProgress();
                getView().onError(errCode, errMsg);
            }
        });
    }


    public void requestGoodsMore(String url, String groupId, String reduceId, String couponId){
        showFirstProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        if(!TextUtils.isEmpty(reduceId)){
            params.put("reduceId", reduceId);
        }
        if(!TextUtils.isEmpty(couponId)){
            params.put("couponId", couponId);
        }
        // Uses the wp stored by the last successful load on this presenter; calling this before
        // any load sends whatever wp currently holds.
        params.put("wp", wp);
        networkRequest.get(url, params, true, new NetworkCallback<SalesCouponGoodsBean>() {
            @Override
            protected void onSuccess(SalesCouponGoodsBean bean) {
                hideProgress();
                isEnd = bean.isIsEnd();
                wp = bean.getWp();
                // false tells the view that this page is an addition to what it already shows.
                getView().onLoadSuccess(bean, false);
            }

            @Override
            protected void onFail(int errCode, String errMsg) {
                hideProgress();
                getView().onError(errCode, errMsg);
            }
        });
    }

    /**
     * Sends the chosen item ids and the reduction id; the response body is ignored, and only
     * success or failure reaches the view.
     */
    public void requestAddChooseGoods(String url, String itemIds, String reduceId){
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("itemIds", itemIds);
        params.put("reduceId", reduceId);
        networkRequest.get(url, params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object data) {
                hideProgress();
                getView().onChooseAddSuc();
            }

            @Override
            protected void onFail(int errCode, String errMsg) {
                hideProgress();
                getView().onError(errCode, errMsg);
            }
        });
    }
}
