package com.renvatra.flyseller.sales.discount.list.salesdiscountlistitem;

import com.renvatra.flyseller.sales.discount.list.SalesDiscountBean;
import com.jalrodex.common.ivew.BaseMvpView;

/**
 * 主要功能------满减满送优惠活动分类列表页面的View接口
 */
public interface ISalesDiscountListItemView extends BaseMvpView<SalesDiscountBean> {

}
