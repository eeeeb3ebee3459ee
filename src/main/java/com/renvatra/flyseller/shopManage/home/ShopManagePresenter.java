/*
 * Runs the shop screen's three network calls and hands each result to the view: fetch the shop
 * info, upload an image file, and set the shop logo to an uploaded URL. Each call shows progress
 * first and hides it in both the success and the failure callback, so the indicator ends whichever
 * way a call ends. Every failure is passed to the view's onError with the code and message.
 */
package com.renvatra.flyseller.shopManage.home;

import com.jalrodex.common.bean.UploadImageBean;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;

import java.io.File;
import java.util.HashMap;

public class ShopManagePresenter extends BasePresenter<IShopManageView> {
    public void requestShopInfo() {
        showProgress();
        networkRequest.get("https://seller.example/mall_shop", null, true, new NetworkCallback<ShopManageBean>() {
            @Override
            protected void onSuccess(ShopManageBean response) {
                hideProgress();
                // The result is reported with fromServer set to true.
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int code, String errorMsg) {
                hideProgress();
                getView().onError(code, errorMsg);
            }
        });
    }

    public void requestShopLogo(String logo) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        // The logo value is the URL the upload returned, not a local file path.
        params.put("logo", logo);
        networkRequest.get("https://seller.example/mall_shop/logo", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                getView().changeLogoSuc();
            }

            @Override
            protected void onFail(int code, String errorMsg) {
                hideProgress();
                getView().onError(code, errorMsg);
            }
        });
    }

    public void upLoadImg(String imgPath) {
        showProgress();
        networkRequest.postImage(UrlName.UPLOAD_IMAGE, null, new File(imgPath), true, new NetworkCallback<UploadImageBean>() {
            @Override
            protected void onSuccess(UploadImageBean response) {
                hideProgress();
                String imgUrl = response.getUrl();
                // The callback keeps the original imgPath, so the view gets the local path back
                // together with the uploaded URL.
                getView().onUpLoadImgSuc(imgUrl, imgPath);
            }

            @Override
            protected void onFail(int code, String errorMsg) {
                hideProgress();
                getView().onError(code, errorMsg);
            }
        });
    }
}
