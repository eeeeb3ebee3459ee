/*
 * Loads pages of pending distributor withdrawals from a fixed endpoint. requestData fetches the
 * first page with no params behind the first-load progress, while requestDataMore builds its
 * params with argsAddWp and fetches the next page. Each success saves isEnd and the new wp cursor,
 * which the next call and the activity's pull-up check read. It then passes the bean to the view
 * with isRefresh true for the first page and false for later ones. Failures hide progress and go
 * to onError.
 */
package com.renvatra.flyseller.assets.waitdistributecash;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

public class WaitDistributeCashPresenter extends BasePresenter<IWaitDistributeCashView> {

    public void requestData() {
        showFirstProgress();
        networkRequest.get("https://api.shop.example/assets/distributor_withdraw_pendings", null, true, new NetworkCallback<WaitDistributeCashBean>() {
            @Override
            protected void onSuccess(WaitDistributeCashBean bean) {
                hideProgress();
                isEnd = bean.isIsEnd();
                wp = bean.getWp();
                getView().onLoadSuccess(bean, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    public void requestDataMore() {
        networkRequest.get("https://api.shop.example/assets/distributor_withdraw_pendings", argsAddWp(null), true, new NetworkCallback<WaitDistributeCashBean>() {
            @Override
            protected void onSuccess(WaitDistributeCashBean bean) {
                hideProgress();
                isEnd = bean.isIsEnd();
                wp = bean.getWp();
                getView().onLoadSuccess(bean, false);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
