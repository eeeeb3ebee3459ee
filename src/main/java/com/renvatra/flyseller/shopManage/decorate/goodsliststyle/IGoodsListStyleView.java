/*
 * View callbacks for loading styles, errors, and a successful style change.
 */
package com.renvatra.flyseller.shopManage.decorate.goodsliststyle;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IGoodsListStyleView extends BaseMvpView<GoodsListStyleBean> {
    void onSetStyleSuc();
}
