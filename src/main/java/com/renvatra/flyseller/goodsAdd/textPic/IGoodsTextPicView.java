/*
 * Callbacks for GoodsTextPicPresenter, adding upload success with the returned URL and local path.
 */
package com.renvatra.flyseller.goodsAdd.textPic;

import com.jalrodex.common.ivew.BaseMvpView;

/**
 * 图文详情
 */
public interface IGoodsTextPicView extends BaseMvpView {

    void onUpLoadImgSuc(String imgUrl,String imgPath);
}
