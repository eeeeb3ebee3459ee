/*
 * Loads the coupon list with one GET request that carries no parameters. Progress shows until the
 * reply, then the parsed ChooseCouponBean goes to onLoadSuccess with isNoMoreData true, or the
 * code and message go to onError.
 */
package com.renvatra.flyseller.sales.discount.choosecoupon;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

public class ChooseCouponPresenter extends BasePresenter<IChooseCouponView> {

    public void requestCoupons() {
        showProgress();
        networkRequest.get("https://api.example/mall_reduction/coupons", null, true, new NetworkCallback<ChooseCouponBean>() {
            @Override
            protected void onSuccess(ChooseCouponBean bean) {
                hideProgress();
                getView().onLoadSuccess(bean, true);
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code, msg);
            }
        });
    }
}
