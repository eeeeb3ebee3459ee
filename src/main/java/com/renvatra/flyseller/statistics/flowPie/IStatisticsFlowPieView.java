/*
 * View contract for the flow pie screen, typed to StatisticsFlowPieBean as its result.
 */
package com.renvatra.flyseller.statistics.flowPie;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IStatisticsFlowPieView extends BaseMvpView<StatisticsFlowPieBean> {
}
