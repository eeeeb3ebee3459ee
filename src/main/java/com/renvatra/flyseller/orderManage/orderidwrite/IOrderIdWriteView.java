/*
 * View contract for the delivery form: order detail loading plus callbacks for a completed
 * delivery and the shipping company list.
 */
package com.renvatra.flyseller.orderManage.orderidwrite;

import com.renvatra.flyseller.orderManage.detail.OrderDetailBean;
import com.jalrodex.common.ivew.BaseMvpView;

public interface IOrderIdWriteView extends BaseMvpView<OrderDetailBean>{

    public void onDeliverSuc();
    public void onShippingCompanyList(ShippingCompanyListBean bean);
}
