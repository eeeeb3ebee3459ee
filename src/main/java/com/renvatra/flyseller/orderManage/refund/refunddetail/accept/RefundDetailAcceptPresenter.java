/*
 * Backs the refund-accept screen with two flows. The first loads the details to display. The
 * second submits the refund: it uploads the chosen images one after another, collects the returned
 * URLs, and then sends the refund request with those URLs as a JSON array. The progress indicator
 * stays up from the start of the uploads until the submit request succeeds or fails.
 */
package com.renvatra.flyseller.orderManage.refund.refunddetail.accept;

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

/**
 * 接受退款
 */

public class RefundDetailAcceptPresenter extends BasePresenter<IRefundDetailAcceptView> {

    public void requestRefundAccept(String orderId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);

        String url = "https://seller.shop.example/mall_refund/accept_show";
        // The parsed bean is always reported to the view as a first load.
        networkRequest.get(url, params, true, new NetworkCallback<RefundAccpetBean>() {
            @Override
            protected void onSuccess(RefundAccpetBean bean) {
                hideProgress();
                getView().onLoadSuccess(bean, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });

    }

    /**
     * Uploading and submitting run as a chain of callbacks: onComplete fires only after the last
     * image has been uploaded, or at once when there are no images, and only then is the submit
     * request built.
     */
    public void refund(final String orderId, final String cause, final String amount, final List<String> imagePaths) {
        showProgress();
        // Filled in upload order by uploadImages, then read by onComplete; this shared list is how
        // the URLs reach the request.
        final List<String> urls = new ArrayList<>();
        uploadImages(imagePaths, 0, urls, new OnUploadImagesCompleteListener() {

            @Override
            public void onComplete() {
                final HashMap<String, String> params = new HashMap<>();
                params.put("orderId", orderId);
                params.put("amount", amount);
                // cause is left out when empty, but orderId and amount are always sent.
                if (!TextUtils.isEmpty(cause)) {
                    params.put("cause", cause);
                }
                // Images are sent only if at least one upload succeeded, as a JSON string: two
                // uploads give a value like ["u1","u2"].
                if (urls.size() > 0) {
                    String image = new Gson().toJson(urls);
                    params.put("images", image);
                }

                String url = "https://seller.shop.example/mall_refund/accept_submit";
                networkRequest.get(url, params, true, new NetworkCallback() {
                    @Override
                    protected void onSuccess(Object result) {
                        hideProgress();
                        getView().onRefundSuc();
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        hideProgress();
                        getView().onError(code, message);
                    }
                });

            }

        });
    }

    /**
     * Uploads the path at index, stores the returned URL and calls itself with index + 1 from the
     * success callback. Only one upload is in flight at a time, so the URL order matches the path
     * order.
     */
    private void uploadImages(final List<String> imagePaths, final int index, final List<String> outPutUrls, final OnUploadImagesCompleteListener onCompleteListener) {
        // A null or empty list completes at once, so a refund with no photos goes straight to the
        // submit request.
        if (imagePaths == null || imagePaths.isEmpty()) {
            onCompleteListener.onComplete();
            return;
        }

        // Reaching the end of the list is the normal end of the recursion; for two paths it
        // happens on the call with index 2.
        if (index >= imagePaths.size()) {
            onCompleteListener.onComplete();
            return;
        }

        final String path = imagePaths.get(index);

        networkRequest.postImageOnly(UrlName.UPLOAD_IMAGE, new File(path), true, new NetworkCallback<UploadImageBean>() {
            @Override
            protected void onSuccess(UploadImageBean result) {
                outPutUrls.add(result.getUrl());
                uploadImages(imagePaths, index + 1, outPutUrls, onCompleteListener);
            }

            @Override
            protected void onFail(int code, String message) {
                // A failed upload hides the progress indicator and ends the chain without calling
                // onComplete, so no submit request is sent.
                hideProgress();
            }
        });
    }

    private interface OnUploadImagesCompleteListener {
        void onComplete();
    }


}
