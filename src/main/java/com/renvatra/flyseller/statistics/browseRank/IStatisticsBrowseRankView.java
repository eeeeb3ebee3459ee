/*
 * View contract through which the browse-ranking screen receives its StatisticsBrowseRankBean
 * result.
 */
package com.renvatra.flyseller.statistics.browseRank;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IStatisticsBrowseRankView extends BaseMvpView<StatisticsBrowseRankBean> {
}
