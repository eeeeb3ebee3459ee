/*
 * Runs the network calls for the accept screen. requestAcceptDetail fetches the withdrawal detail
 * and passes it to the view. refund first uploads each image path in turn through uploadImages,
 * collecting the returned URLs in order. It then sends the withdraw id, an optional description
 * and the URLs as a JSON array, and calls onAcceptSuc on success. Progress is shown when each
 * operation starts and hidden in its callbacks.
 */
package com.renvatra.flyseller.assets.accept;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalrodex.common.bean.UploadImageBean;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AssetsAcceptPresenter extends BasePresenter<IAssetsAcceptView> {
    public void requestAcceptDetail(String widthdrawId) {
        showProgress();
        HashMap<String,String> params=new HashMap<>();
        params.put("withdrawId",widthdrawId);
        networkRequest.get("https://api.seller.example/assets/distributor_withdraw_accept_show", params, true, new NetworkCallback<AssetsAcceptDetailBean>() {
            @Override
            protected void onSuccess(AssetsAcceptDetailBean t) {
               hideProgress();
                getView().onLoadSuccess(t,true);
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code,msg);
            }
        });
    }

    /**
     * Lets the recursive upload chain signal refund that every image is done.
     */
    private interface OnUploadImagesCompleteListener {
        void onComplete();
    }
    public void refund(final String withdrawId, final String desc, final List<String> imagePaths) {
        showProgress();
        // Shared between the upload chain, which fills it, and the completion callback, which
        // reads it.
        final List<String> urls = new ArrayList<>();
        uploadImages(imagePaths, 0, urls, new AssetsAcceptPresenter.OnUploadImagesCompleteListener() {
            @Override
            public void onComplete() {
                HashMap<String, String> params = new HashMap<>();
                params.put("withdrawId", withdrawId);
                if (!TextUtils.isEmpty(desc)) {
                    params.put("desc", desc);
                }
                // The images parameter is sent only when at least one URL exists; for example, two
                // uploads give a JSON array of two strings.
                if (urls.size() > 0) {
                    params.put("images", new Gson().toJson(urls));
                }
                networkRequest.get("https://api.seller.example/assets/distributor_withdraw_accept", params, true, new NetworkCallback() {
                    @Override
                    protected void onSuccess(Object result) {
                        hideProgress();
                        getView().onAcceptSuc();
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        hideProgress();
                        getView().onError(code, msg);
                    }
                });

            }
        });
    }
        // 依次上传图片，全部完成后回调
        private void uploadImages(final List<String> imagePaths, final int index, final List<String> outPutUrls, final AssetsAcceptPresenter.OnUploadImagesCompleteListener onCompleteListener) {
            // Base case: a null or empty list, or an index past the end, completes at once. An
            // empty list therefore sends the accept request with no images.
            if (imagePaths == null || imagePaths.isEmpty() || index >= imagePaths.size()) {
                onCompleteListener.onComplete();
                return;
            }
            final String path = imagePaths.get(index);
            networkRequest.postImageOnly(UrlName.UPLOAD_IMAGE, new File(path), true, new NetworkCallback<UploadImageBean>() {
                @Override
                protected void onSuccess(UploadImageBean result) {
                    outPutUrls.add(result.getUrl());
                    // The next upload starts only after this one succeeds, so URL order matches
                    // path order.
                    uploadImages(imagePaths, index + 1, outPutUrls, onCompleteListener);
                }

                @Override
                protected void onFail(int code, String msg) {
                    // A failed upload ends the chain here: progress is hidden and the accept
                    // request is never sent.
                    hideProgress();
                }
            });


        }


}
