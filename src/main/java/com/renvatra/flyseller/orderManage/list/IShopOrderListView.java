/*
 * View contract for an order list; it adds success callbacks for cancel, delete and
 * confirm-received to the base view, which is typed on OrderListBean.
 */
package com.renvatra.flyseller.orderManage.list;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IShopOrderListView extends BaseMvpView<OrderListBean> {

    // 取消订单成功
    void cancelSuccess();

    // 删除订单成功
    void deleteSuccess();

    // 确认收货成功
    void confirmReceivedSuccess();
}
