/*
 * Loads the partner list page by page from a single endpoint. load fetches the first page with no
 * parameters behind a first-load progress indicator, and loadMore requests the next page with
 * argsAddWp(null) and shows no progress. After each success the page goes to the view with
 * isRefresh true for load or false for loadMore. Only after that are wp and isEnd stored from the
 * response.
 */
package com.renvatra.flyseller.partner.list;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

class ListPresenter extends BasePresenter<IListView> {

    void load() {
        showFirstProgress();
        networkRequest.get("https://seller.example/mall_partner", null, true, new NetworkCallback<Bean>() {
            @Override
            protected void onSuccess(Bean result) {
                hideProgress();
                getView().onLoadSuccess(result, true);
                // Saved after the view call, for the following loadMore request and the
                // end-of-list check the activity makes before paging.
                wp = result.getWp();
                isEnd = result.isIsEnd();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    void loadMore() {
        networkRequest.get("https://seller.example/mall_partner", argsAddWp(null), true, new NetworkCallback<Bean>() {
            @Override
            protected void onSuccess(Bean result) {
                // Passes false so the adapter appends this page instead of replacing the list.
                getView().onLoadSuccess(result, false);
                wp = result.getWp();
                isEnd = result.isIsEnd();
            }

            @Override
            protected void onFail(int code, String message) {
                getView().onError(code, message);
            }
        });
    }

}
