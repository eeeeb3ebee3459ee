/*
 * View contract for the goods-choosing screen: paged goods loads plus a callback for when the
 * selection is done.
 */
package com.renvatra.flyseller.sales.coupon.goods;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ISalesCouponGoodsView extends BaseMvpView<SalesCouponGoodsBean> {
    void onChooseAddSuc();
}
