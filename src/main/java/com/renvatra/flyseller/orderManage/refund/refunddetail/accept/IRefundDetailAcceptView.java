/*
 * View callbacks for the refund-accept screen, adding a refund-success notice.
 */
package com.renvatra.flyseller.orderManage.refund.refunddetail.accept;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IRefundDetailAcceptView extends BaseMvpView<RefundAccpetBean> {
    void onRefundSuc();
}
