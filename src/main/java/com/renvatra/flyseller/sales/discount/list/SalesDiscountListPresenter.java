package com.renvatra.flyseller.sales.discount.list;

import com.jalrodex.common.presenter.BasePresenter;

/**
 * 主要功能------满减满送优惠活动列表页面的Presenter
 */
public class SalesDiscountListPresenter extends BasePresenter<ISalesDiscountListView> {
}
