/*
 * Sends the requests for the goods text-and-picture editor and passes results to
 * IGoodsTextPicView. Each request shows progress first and hides it in both callbacks before
 * calling the view, and every failure goes to onError with its code and message.
 */
package com.renvatra.flyseller.goodsAdd.textPic;

import com.jalrodex.common.bean.UploadImageBean;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class GoodsTextPicPresenter extends BasePresenter<IGoodsTextPicView> {
    /**
     * Issues a GET with an empty parameter map and passes the raw response to onLoadSuccess with
     * true.
     */
    protected void submit() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        networkRequest.get("", params, true, new NetworkCallback() {

            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int errorCode, String message) {
                hideProgress();
                getView().onError(errorCode, message);
            }
        });
    }

    protected void upLoadImg(final String imgPath){
        showProgress();
        // Uploads the local file; on success the view gets the returned URL, or null when the
        // response is null, together with the original path so it can match the upload to its
        // entry.
        networkRequest.postImage(UrlName.UPLOAD_IMAGE, null, new File(imgPath), true, new NetworkCallback<UploadImageBean>() {
            @Override
            protected void onSuccess(UploadImageBean response) {
                hideProgress();
                String imgUrl =null;
                if(response !=null){
                    imgUrl = response.getUrl();
                }
                getView().onUpLoadImgSuc(imgUrl,imgPath);

            }

            @Override
            protected void onFail(int errorCode, String message) {
                hideProgress();
                getView().onError(errorCode, message);
            }
        });
    }
}
