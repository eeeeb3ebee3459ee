/*
 * Declares the view contract for the shipping template detail screen, with ShippingDetailBean as
 * its data type.
 */
package com.renvatra.flyseller.shipping.detail;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IShippingDetailView extends BaseMvpView<ShippingDetailBean> {

}
