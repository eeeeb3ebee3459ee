/*
 * View callbacks for the order-list page: typed list loads from the base, plus one success hook
 * per order action.
 */
package com.renvatra.flyseller.customerManage.customerorder;

import com.renvatra.flyseller.orderManage.list.OrderListBean;
import com.jalrodex.common.ivew.BaseMvpView;

public interface ICustomerOrderPagerView extends BaseMvpView<OrderListBean> {

    void cancelSuccess();
    
    void deleteSuccess();
    
    void confirmReceivedSuccess();
}
