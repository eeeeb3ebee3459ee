/*
 * Loads pages of processed distribution withdrawals from a single endpoint. requestCash fetches
 * the first page behind first-load progress and reports isRefresh as true, so the view replaces
 * its data. requestCashMore sends arguments built by argsAddWp and reports false, so the view
 * appends. Both success paths overwrite isEnd and wp from the response, and the activity checks
 * isEnd before asking for more.
 */
package com.renvatra.flyseller.assets.totaldistributecash;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

public class TotalDistributeCashPresenter extends BasePresenter<ITotalDistributeCashView> {


    public void requestCash() {
        showFirstProgress();
        networkRequest.get("https://api.shop.example/assets/distributor_withdraw_processed", null, true, new NetworkCallback<TotalDistributeCashBean>() {
            @Override
            protected void onSuccess(TotalDistributeCashBean totalDistributeCashBean) {
                hideProgress();
                // These values are overwritten by every response, so after a pull-down refresh,
                // paging continues from the first page's wp and isEnd.
                isEnd = totalDistributeCashBean.isIsEnd();
                wp = totalDistributeCashBean.getWp();
                getView().onLoadSuccess(totalDistributeCashBean, true);
            }

            @Override
            protected void onFail(int errorCode, String message) {
                hideProgress();
                getView().onError(errorCode,message);
            }
        });
    }

    public void requestCashMore() {
        // Unlike the first load, this shows no progress of its own; the list's pull-up indicator
        // covers the wait.
        networkRequest.get("https://api.shop.example/assets/distributor_withdraw_processed", argsAddWp(null), true, new NetworkCallback<TotalDistributeCashBean>() {
            @Override
            protected void onSuccess(TotalDistributeCashBean totalDistributeCashBean) {
                hideProgress();
                isEnd = totalDistributeCashBean.isIsEnd();
                wp = totalDistributeCashBean.getWp();
                getView().onLoadSuccess(totalDistributeCashBean, false);
            }

            @Override
            protected void onFail(int errorCode, String message) {
                hideProgress();
                getView().onError(errorCode,message);
            }
        });
    }
}
