/*
 * Fixes the base MVP view contract to GoodsSearchBean, the search result type.
 */
package com.renvatra.flyseller.goodsManage.goodssearch;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IGoodsSearchView extends BaseMvpView<GoodsSearchBean> {
}
