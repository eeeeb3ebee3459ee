/*
 * Requests shop or partner list pages and sends the selection of one shop or partner to the
 * server, reporting every result to an IShopListView. setUrl must pick the list endpoint from a
 * type constant before loadData or loadDataMore runs. loadData fetches the first page;
 * loadDataMore sends back the wp cursor that the last successful response stored, and both also
 * keep that response's isEnd flag.
 */
package com.renvatra.flyseller.mine.shop;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class ShopListPresenter extends BasePresenter<IShopListView> {

    static final String TYPE_SHOP = "shop";
    static final String TYPE_PARTNER = "partner";

    /**
     * Stays empty until setUrl gets one of the two type constants; any other value leaves the
     * previous URL in place.
     */
    private String url = "";
    void setUrl(String type){
        if(TextUtils.equals(type , TYPE_SHOP)){
            url = "https://seller-api.example/user_user/shops";
        }else if(TextUtils.equals(type , TYPE_PARTNER)){
            url = "https://seller-api.example/user_user/partners";
        }
    }

    /**
     * Fetches the first page without parameters. The view gets the response as a refresh before wp
     * and isEnd are updated from it.
     */
    protected void loadData() {
        showFirstProgress();
        networkRequest.get(url, null, true, new NetworkCallback<ShopListBean>() {
            @Override
            protected void onSuccess(ShopListBean response) {
                hideProgress();
                getView().onLoadSuccess(response, true);
                wp = response.getWp();
                isEnd = response.isEnd();
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) {
                hideProgress();
                getView().onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Asks for the next page by sending the stored wp cursor. The view gets the response with
     * isRefresh false so it can append the rows.
     */
    protected void loadDataMore() {
        Map<String, String> params = new HashMap<>();
        params.put("wp", wp);
        networkRequest.get(url, params, true, new NetworkCallback<ShopListBean>() {
            @Override
            protected void onSuccess(ShopListBean response) {
                hideProgress();
                getView().onLoadSuccess(response, false);
                wp = response.getWp();
                isEnd = response.isEnd();
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) {
                hideProgress();
                getView().onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Selecting a shop and selecting a partner both report success through onSelectShopSuc with a
     * ShopSelectedResultBean.
     */
    protected void selectShop(String shopId) {
        showProgress();

        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        networkRequest.get("https://seller-api.example/user_user/select_shop", params, true, new NetworkCallback<ShopSelectedResultBean>() {
            @Override
            protected void onSuccess(ShopSelectedResultBean response) {
                hideProgress();
                getView().onSelectShopSuc(response);
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) {
                hideProgress();
                getView().onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Same flow as selectShop, but against the partner endpoint with a partnerId parameter.
     */
    void selectPartner(String partnerId){
        showProgress();

        Map<String, String> params = new HashMap<>();
        params.put("partnerId", partnerId);
        networkRequest.get("https://seller-api.example/user_user/select_partner", params, true, new NetworkCallback<ShopSelectedResultBean>() {
            @Override
            protected void onSuccess(ShopSelectedResultBean response) {
                hideProgress();
                getView().onSelectShopSuc(response);
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) {
                hideProgress();
                getView().onError(errorCode, errorMsg);
            }
        });
    }
}
