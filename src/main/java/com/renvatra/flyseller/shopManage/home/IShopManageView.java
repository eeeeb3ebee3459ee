/*
 * Callbacks the presenter uses to report loaded shop data, a finished logo change and a finished
 * image upload.
 */
package com.renvatra.flyseller.shopManage.home;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IShopManageView extends BaseMvpView<ShopManageBean> {
    void changeLogoSuc();

    void onUpLoadImgSuc(String imgUrl, String imgPath);
}
