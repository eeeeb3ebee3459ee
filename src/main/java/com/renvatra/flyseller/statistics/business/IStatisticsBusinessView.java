/*
 * View contract through which the trade statistics screen receives its StatisticsBusinessBean
 * result.
 */
package com.renvatra.flyseller.statistics.business;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IStatisticsBusinessView extends BaseMvpView<StatisticsBusinessBean> {
}
