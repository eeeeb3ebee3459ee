/*
 * Marker view contract for the refund refusal screen; it adds no methods.
 */
package com.renvatra.flyseller.orderManage.refund.refunddetail.refuse;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IRefundDetailRefuseView extends BaseMvpView {

}
