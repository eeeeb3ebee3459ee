/*
 * Runs the two network calls of the cover screen and hands results to the attached view.
 * requestShopCover fetches the cover list for onLoadSuccess; upLoadImg sends a local file and
 * passes the returned URL along with the original path to onUpLoadImgSuc. Each call shows progress
 * first and hides it on both success and failure before calling the view, and every failure goes
 * to onError.
 */
package com.renvatra.flyseller.shopManage.decorate.shopcover;

import com.jalrodex.common.bean.UploadImageBean;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;

import java.io.File;

public class ShopCoverPresenter extends BasePresenter<IShopCoverView> {
    public void requestShopCover() {
        showProgress();
        networkRequest.get("https://seller.example/mall_shop/covers", null, true, new NetworkCallback<ShopCoverBean>() {
            @Override
            protected void onSuccess(ShopCoverBean bean) {
                hideProgress();
                // Passes force as true on every load.
                getView().onLoadSuccess(bean, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    public void upLoadImg(final String imgPath) {
        showProgress();
        networkRequest.postImage(UrlName.UPLOAD_IMAGE, null, new File(imgPath), true, new NetworkCallback<UploadImageBean>() {
            @Override
            protected void onSuccess(UploadImageBean bean) {
                hideProgress();
                String imgUrl = bean.getUrl();
                // imgPath is passed back unchanged next to the server's URL.
                getView().onUpLoadImgSuc(imgUrl,imgPath);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
