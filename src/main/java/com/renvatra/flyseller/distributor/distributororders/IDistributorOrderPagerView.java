/*
 * View contract for the order pager: list loads come through BaseMvpView, plus one success
 * callback for each order action.
 */
package com.renvatra.flyseller.distributor.distributororders;

import com.renvatra.flyseller.orderManage.list.OrderListBean;
import com.jalrodex.common.ivew.BaseMvpView;

public interface IDistributorOrderPagerView extends BaseMvpView<OrderListBean> {
    void cancelSuccess();
    void deleteSuccess();
    void confirmReceivedSuccess();
}
