/*
 * Adds to the base order-detail view three callbacks that the presenter calls after cancel, delete
 * or confirm-received requests succeed.
 */
package com.renvatra.flyseller.orderManage.detail;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IOrderDetailView extends BaseMvpView<OrderDetailBean> {
    void cancelSuccess();

    void deleteSuccess();

    void confirmReceivedSuccess();
}
