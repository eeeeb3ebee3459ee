package com.renvatra.flyseller.customerManage.customerhome;

import com.jalrodex.common.ivew.BaseMvpView;

/**
 * View contract through which the list presenter delivers CustomerHomeBean pages or errors.
 */
public interface ICustomerHomeView extends BaseMvpView<CustomerHomeBean> {
}
