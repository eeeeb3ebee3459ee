/*
 * Marks the view that the statistics presenter delivers a StatisticsBaseBean to.
 */
package com.renvatra.flyseller.statistics.base;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IStatisticsBaseView extends BaseMvpView<StatisticsBaseBean> {
}
