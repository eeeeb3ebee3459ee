package com.renvatra.flyseller.statistics.revenue;

import com.jalrodex.common.ivew.BaseMvpView;

/**
 * 流水数据-View
 */

public interface IStatisticsRevenueView extends BaseMvpView<StatisticsRevenueBean> {

}
