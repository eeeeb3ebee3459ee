/*
 * View contract through which the presenter hands StatisticsFlowBean results to the screen.
 */
package com.renvatra.flyseller.statistics.flow;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IStatisticsFlowView extends BaseMvpView<StatisticsFlowBean> {

}
