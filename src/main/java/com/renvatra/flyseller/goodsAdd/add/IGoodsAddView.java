/*
 * Success callbacks of the goods-adding presenter; loaded item data and errors arrive through the
 * inherited BaseMvpView methods.
 */
package com.renvatra.flyseller.goodsAdd.add;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IGoodsAddView extends BaseMvpView<ItemInfoBean> {
    void onUpLoadImgSuc(String imgUrl, String imgPath);

    void onLoadShippingSuc(GoodsAddShippingBean shippingBean);

    void onLoadCategorySuc(GoodsAddCategoryBean categoryBean);

    void onAddSuc();
}
