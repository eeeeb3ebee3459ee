/*
 * View contract for the goods list, with every callback inherited from BaseMvpView.
 */
package com.renvatra.flyseller.goodsManage.home;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IGoodsManageView extends BaseMvpView<GoodsManageBean> {
}
