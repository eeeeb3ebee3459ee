/*
 * Empty view contract in the refund goods detail package.
 */
package com.renvatra.flyseller.orderManage.refund.refundgoodsdetail;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IRefundDetailView extends BaseMvpView {
}
