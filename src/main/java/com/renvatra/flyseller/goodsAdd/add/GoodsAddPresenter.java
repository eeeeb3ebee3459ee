/*
 * Sends the goods-adding screen's network requests and passes each result back to the attached
 * IGoodsAddView. Every method follows the same pattern. It shows progress, issues one request
 * through networkRequest with a typed NetworkCallback, and then, in either callback, hides
 * progress before handing the view the result or the error code and message. Failures from all
 * five requests go to the same onError method, so the view cannot tell from the callback which
 * request failed.
 */
package com.renvatra.flyseller.goodsAdd.add;

import com.jalrodex.common.bean.UploadImageBean;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class GoodsAddPresenter extends BasePresenter<IGoodsAddView> {

    /**
     * 添加商品
     *
     * @param jsonStr    商品info
     * @param skuJsonStr 商品sku信息
     */
    protected void addGoods(String jsonStr, String skuJsonStr) {
        // Both the product info and its sku data arrive already serialized as JSON strings. They
        // are sent as two request parameters, item and distributeInfo.
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("item", jsonStr);
        params.put("distributeInfo", skuJsonStr);
        networkRequest.get("https://api.store.example/mall_item/create", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                // The success response body is ignored; the view only learns that creation
                // succeeded.
                getView().onAddSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * 上传图片
     *
     * @param imgPath 图片路径
     */
    protected void upLoadImg(final String imgPath) {
        showProgress();
        // No extra parameters are sent, so the file built from imgPath is the whole upload.
        networkRequest.postImage(UrlName.UPLOAD_IMAGE, null, new File(imgPath), true, new NetworkCallback<UploadImageBean>() {
            @Override
            protected void onSuccess(UploadImageBean response) {
                hideProgress();
                // A null response leaves imgUrl null, and that null URL is what the view receives.
                String imgUrl = null;
                if (response != null) {
                    imgUrl = response.getUrl();
                }
                // The local path is passed back with the remote URL so the view can match the
                // upload to the picture it started from.
                getView().onUpLoadImgSuc(imgUrl, imgPath);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * 加载商品运费列表
     */
    protected void loadShipping() {
        showProgress();
        // No parameters are sent; the map stays empty.
        Map<String, String> params = new HashMap<>();
        networkRequest.get("https://api.store.example/mall_shipping_template/list", params, true, new NetworkCallback<GoodsAddShippingBean>() {
            @Override
            protected void onSuccess(GoodsAddShippingBean response) {
                hideProgress();
                getView().onLoadShippingSuc(response);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * 加载商品分类列表
     */
    protected void loadCategory() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        networkRequest.get("https://api.store.example/mall_item_category/list", params, true, new NetworkCallback<GoodsAddCategoryBean>() {
            @Override
            protected void onSuccess(GoodsAddCategoryBean response) {
                hideProgress();
                getView().onLoadCategorySuc(response);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * 加载编辑页面数据
     *
     * @param itemId 商品id
     */
    protected void loadEditData(String itemId) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("itemId", itemId);
        networkRequest.get("https://api.store.example/mall_item/edit_show", params, true, new NetworkCallback<ItemInfoBean>() {
            @Override
            protected void onSuccess(ItemInfoBean response) {
                hideProgress();
                // The true flag tells the view that the item being edited arrived as a refresh
                // load.
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
