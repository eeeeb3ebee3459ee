/*
 * Callbacks for the shelf editing screen, one for each successful request: policy set, policy list
 * loaded, prices saved, item put on sale, item taken off sale.
 */
package com.renvatra.flyseller.goodsManage.upshelf;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IUpShelfView extends BaseMvpView<UpShelfBean> {
    /**
     * 设置销售策略成功
     */
    void onSetPolicySuc();

    /**
     * 获取分销策略组
     */
    void onGetPolicyListSuc(UpShelfPolicyListBean bean);

    /**
     * 价格设置成功
     */
    void onSetPriceSuc();

    /**
     * 商品上架成功
     */
    void onUpSaleSuc();

    /**
     * 商品下架成功
     */
    void onOffSaleSuc();
}
