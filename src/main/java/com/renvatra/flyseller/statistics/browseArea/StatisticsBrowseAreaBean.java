package com.renvatra.flyseller.statistics.browseArea;

import com.renvatra.flyseller.statistics.goods.StatisticsGoodsBean;

/**
 * Views by the visitors' area, as a goods ranking: each area's name, its page views and visitors,
 * and for each its share of the longest bar (0 to 1).
 */
public class StatisticsBrowseAreaBean extends StatisticsGoodsBean {
}
