/*
 * Declares the view contract for the shipping template list, with ShippingListBean as its data
 * type.
 */
package com.renvatra.flyseller.shipping.list;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IShippingListView  extends BaseMvpView<ShippingListBean> {

}
