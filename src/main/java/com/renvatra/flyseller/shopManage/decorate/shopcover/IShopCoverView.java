/*
 * View callbacks for the cover screen: loaded cover list plus the URL of an uploaded image.
 */
package com.renvatra.flyseller.shopManage.decorate.shopcover;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IShopCoverView extends BaseMvpView<ShopCoverBean> {
    void onUpLoadImgSuc(String imgUrl, String imgPath);
}
