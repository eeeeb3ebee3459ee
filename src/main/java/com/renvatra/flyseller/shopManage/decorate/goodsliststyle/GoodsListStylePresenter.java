/*
 * Makes the two network calls behind the goods-list style screen: fetching the styles of a
 * template and setting one as in use. Both show progress before the request and hide it in each
 * callback before reaching the view. Both report failures through onError. A successful set only
 * signals the view, which then fetches the list again.
 */
package com.renvatra.flyseller.shopManage.decorate.goodsliststyle;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class GoodsListStylePresenter extends BasePresenter<IGoodsListStyleView> {
    public void requestListStyle(String templateId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("templateId", templateId);
        networkRequest.get("https://api.shop.example/mall_shop/itemtemplate", params, true,
                new NetworkCallback<GoodsListStyleBean>() {
                    @Override
                    protected void onSuccess(GoodsListStyleBean result) {
                        hideProgress();
                        // Reported as a refresh because the whole list comes back in one response.
                        getView().onLoadSuccess(result,true);
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        hideProgress();
                        getView().onError(code,message);
                    }
                });
    }

    public void requestSetUse(String templateId, String id) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("templateId", templateId);
        // Sends both ids; cards exist only after a non-null load, so the template id here is the
        // one that load returned.
        params.put("id",id);
        networkRequest.get("https://api.shop.example/mall_shop/setitemtemplate", params, true,
                new NetworkCallback() {
                    @Override
                    protected void onSuccess(Object result) {
                        hideProgress();
                        getView().onSetStyleSuc();
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        hideProgress();
                        getView().onError(code,message);
                    }
                });
    }
}
