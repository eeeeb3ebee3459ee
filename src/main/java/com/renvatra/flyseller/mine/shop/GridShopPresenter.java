/*
 * Issues the two requests behind the grid shop screen, both as GETs whose callbacks hide the
 * progress indicator before calling the view. loadData fetches the shop list with no parameters
 * and reports it through onLoadSuccess with isRefresh true. selectShop sends one shopId parameter
 * and reports through onSelectShopSuc. Failures of either request go to onError with the code and
 * message.
 */
package com.renvatra.flyseller.mine.shop;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class GridShopPresenter extends BasePresenter<IGridShopView> {

    protected void loadData(){
        showFirstProgress();
        networkRequest.get("https://api.example/user_user/shops", null, true,
                new NetworkCallback<GridShopBean>() {

                    @Override
                    protected void onSuccess(GridShopBean response) {
                        hideProgress();
                        getView().onLoadSuccess(response,true);
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        hideProgress();
                        getView().onError(code,message);
                    }
                });
    }

    protected void selectShop(String shopId){
        // Unlike loadData, which uses showFirstProgress, selection shows the ordinary progress
        // indicator.
        showProgress();
        Map<String , String> params = new HashMap<>();
        params.put("shopId",shopId);
        networkRequest.get("https://api.example/user_user/select_shop", params, true,
                new NetworkCallback<ShopSelectedResultBean>() {
                    @Override
                    protected void onSuccess(ShopSelectedResultBean response) {
                        hideProgress();
                        getView().onSelectShopSuc(response);
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        hideProgress();
                        getView().onError(code,message);
                    }
                });
    }
}
