/*
 * Callbacks that GoodsManageItemPresenter invokes on the list screen: the inherited load and error
 * hooks, plus success of a shelf operation and of fetching self-promotion data.
 */
package com.renvatra.flyseller.goodsManage.home.GoodsManageItem;

import com.renvatra.flyseller.goodsManage.home.GoodsManageBean;
import com.renvatra.flyseller.goodsManage.home.SelfPopularizeBean;
import com.jalrodex.common.ivew.BaseMvpView;

public interface IGoodsManageItemView extends BaseMvpView<GoodsManageBean> {
    /**
     * 上下架的操作
     */
    void onOperateSuc();

    /**
     * 获取自推广的数据成功
     */
    void onGainPopularizeDataSuc(SelfPopularizeBean bean);
}
