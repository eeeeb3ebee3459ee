/*
 * Fetches pages of the list for one status from the list endpoint and passes them to the view.
 * requestData loads the first page. requestDataMore sends the same status through argsAddWp to get
 * a further page. Both store the latest response's isEnd and wp in fields of the base class, which
 * the fragment's pull-up check and the next page request use.
 */
package com.renvatra.flyseller.distributeManage.distributeCheck.distributeCheckList;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

class DistributeCheckListPresenter extends BasePresenter<IDistributeCheckListView> {

    public void requestData(String status) {

        // Only the first-page load shows a progress indicator, but both loads call hideProgress
        // when they finish.
        showFirstProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("status", status);
        networkRequest.get("https://seller.shop.example/distribute_apply/list", params, true, new NetworkCallback<DistributeCheckListBean>() {
            @Override
            protected void onSuccess(DistributeCheckListBean bean) {
                // The end flag is saved before the view is told, so a pull-up that follows this
                // result sees the new value.
                isEnd = bean.isIsEnd();
                wp = bean.getWp();
                hideProgress();
                // true makes the view replace its rows with this page.
                getView().onLoadSuccess(bean, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    public void requestDataMore(String status) {

        HashMap<String, String> params = new HashMap<>();
        params.put("status", status);
        networkRequest.get("https://seller.shop.example/distribute_apply/list", argsAddWp(params), true, new NetworkCallback<DistributeCheckListBean>() {
            @Override
            protected void onSuccess(DistributeCheckListBean bean) {
                isEnd = bean.isIsEnd();
                wp = bean.getWp();
                hideProgress();
                // false makes the view append this page to the rows it already shows.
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
