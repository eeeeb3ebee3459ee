/*
 * View contract that receives a customer's profile data; it extends the base view interface
 * without a type argument.
 */
package com.renvatra.flyseller.customerManage.customerorder;

import com.renvatra.flyseller.customerManage.customerdata.CustomerDataBean;
import com.jalrodex.common.ivew.BaseMvpView;

public interface ICustomerOrderView extends BaseMvpView{

    void onClientDataSuc(CustomerDataBean customerDataBean);
}
