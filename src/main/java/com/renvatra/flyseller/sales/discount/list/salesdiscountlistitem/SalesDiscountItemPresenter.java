/*
 * Loads one status's promotion list from the server. requestDiscountData fetches the first page
 * with a progress indicator, and requestDiscountDataMore fetches the next page by sending the
 * stored wp value. Both store the response's end flag and wp in inherited fields. Both then pass
 * the bean to the view, flagged true for a refresh and false for an appended page.
 */
package com.renvatra.flyseller.sales.discount.list.salesdiscountlistitem;

import com.renvatra.flyseller.sales.discount.list.SalesDiscountBean;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class SalesDiscountItemPresenter extends BasePresenter<ISalesDiscountListItemView> {

    public void requestDiscountData(String status)
    {

        showFirstProgress();
        HashMap<String,String> params = new HashMap<>();
        params.put("status",status);
        networkRequest.get("https://seller.example/mall_reduction", params, true, new NetworkCallback<SalesDiscountBean>() {
            @Override
            protected void onSuccess(SalesDiscountBean o) {
                hideProgress();
                isEnd = o.isIsEnd();
                wp = o.getWp();
                getView().onLoadSuccess(o,true);
            }

            @Override
            protected void onFail(int code, String error) {
                hideProgress();
                getView().onError(code,error);
            }
        });
    }

    public void requestDiscountDataMore(String status)
    {
        HashMap<String,String> params = new HashMap<>();
        params.put("status",status);
        // wp comes from the last successful response, so this request continues after the page
        // most recently received.
        params.put("wp",wp);
        networkRequest.get("https://seller.example/mall_reduction", params, true, new NetworkCallback<SalesDiscountBean>() {
            @Override
            protected void onSuccess(SalesDiscountBean o) {
                hideProgress();
                isEnd = o.isIsEnd();
                wp = o.getWp();
                // false tells the view to append this page rather than replace the list.
                getView().onLoadSuccess(o,false);
            }

            @Override
            protected void onFail(int code, String error) {
                hideProgress();
                getView().onError(code,error);
            }
        });
    }
}
