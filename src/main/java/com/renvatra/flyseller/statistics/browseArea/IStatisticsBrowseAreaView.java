/*
 * Lets the browse-area screen receive StatisticsBrowseAreaBean results and errors.
 */
package com.renvatra.flyseller.statistics.browseArea;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IStatisticsBrowseAreaView extends BaseMvpView<StatisticsBrowseAreaBean> {
}
