/*
 * Loads the three goods rankings for the goods fragment. Each method shows progress, then sends a
 * GET with the same two parameters to its own ranking endpoint. On either outcome it hides
 * progress before calling back the view: success goes to the method's own view callback with the
 * parsed bean, and failure goes to onError with the code and message. The three methods differ
 * only in endpoint and success callback.
 */
package com.renvatra.flyseller.statistics.goods;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品数据-数据加载相关
 */

public class StatisticsGoodsPresenter extends BasePresenter<IStatisticsGoodsView> {

    protected void loadExposure(String type,
                        String time) {
        showProgress();

        Map<String, String> params = new HashMap<>();
        // The fragment's type is sent as scope and its period code ("1", "2" or "3") as
        // periodType; a null argument is stored in the map as a null value.
        params.put("scope", type);
        params.put("periodType", time);

        networkRequest.get("https://api.seller.example/mall_statistic_flow/item_expose_rank", params, true, new NetworkCallback<StatisticsGoodsBean>() {
            @Override
            protected void onSuccess(StatisticsGoodsBean response) {
                // Progress is hidden first in both outcomes, which pairs it with the showProgress
                // call at the start of the method.
                hideProgress();
                getView().onLoadExposureSuc(response);
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code, msg);
            }
        });
    }

    protected void loadBrowse(String type,
                                String time) {
        showProgress();

        Map<String, String> params = new HashMap<>();
        params.put("scope", type);
        params.put("periodType", time);

        networkRequest.get("https://api.seller.example/mall_statistic_flow/item_view_rank", params, true, new NetworkCallback<StatisticsGoodsBean>() {
            @Override
            protected void onSuccess(StatisticsGoodsBean response) {
                hideProgress();
                getView().onLoadBrowseSuc(response);
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code, msg);
            }
        });
    }

    protected void loadSales(String type,
                                String time) {
        showProgress();

        Map<String, String> params = new HashMap<>();
        params.put("scope", type);
        params.put("periodType", time);

        networkRequest.get("https://api.seller.example/mall_statistic_flow/item_sales_rank", params, true, new NetworkCallback<StatisticsGoodsBean>() {
            @Override
            protected void onSuccess(StatisticsGoodsBean response) {
                hideProgress();
                getView().onLoadSalesSuc(response);
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code, msg);
            }
        });
    }

}
