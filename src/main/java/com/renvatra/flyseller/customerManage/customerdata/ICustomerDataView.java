/*
 * View contract through which the presenter delivers CustomerDataBean results or errors.
 */
package com.renvatra.flyseller.customerManage.customerdata;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ICustomerDataView extends BaseMvpView<CustomerDataBean> {
}
