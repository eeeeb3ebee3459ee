/*
 * View contract whose loaded data is a RefundHistoryBean.
 */
package com.renvatra.flyseller.orderManage.refund.refundhistory;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IRefundHistoryView extends BaseMvpView<RefundHistoryBean> {
}
