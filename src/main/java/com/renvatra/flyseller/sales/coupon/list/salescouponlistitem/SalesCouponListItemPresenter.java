/*
 * Fetches coupons of one status from the list endpoint, page by page. requestCouponList gets the
 * first page and stores the returned end flag and wp cursor in inherited presenter state.
 * requestCouponListMore sends that wp back with the same status to get the next page. Results go
 * to the view with init true for a first page and false for a later one.
 */
package com.renvatra.flyseller.sales.coupon.list.salescouponlistitem;

import com.renvatra.flyseller.sales.coupon.list.SalesCouponListBean;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class SalesCouponListItemPresenter extends BasePresenter<ISalesCouponListItemView> {
    public void requestCouponList(String status) {
        showFirstProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("status", status);
        networkRequest.get("https://api.shop.example/mall_coupon/list", params, true, new NetworkCallback<SalesCouponListBean>() {
            @Override
            protected void onSuccess(SalesCouponListBean bean) {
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

    /**
     * Unlike the first-page load, this shows no progress indicator first. It depends on the wp
     * stored by the last successful load on this presenter, and the fragment calls it only while
     * the presenter does not report the end.
     */
    public void requestCouponListMore(String status) {
        HashMap<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("wp", wp);
        networkRequest.get("https://api.shop.example/mall_coupon/list", params, true, new NetworkCallback<SalesCouponListBean>() {
            @Override
            protected void onSuccess(SalesCouponListBean bean) {
                hideProgress();
                isEnd = bean.isIsEnd();
                wp = bean.getWp();
                getView().onLoadSuccess(bean, false);
            }

            @Override
            protected void onFail(int errCode, String errMsg) {
                hideProgress();
                getView().onError(errCode, errMsg);
            }
        });
    }
}
