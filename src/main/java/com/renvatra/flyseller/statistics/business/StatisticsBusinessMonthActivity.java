/*
 * Configures the shared statistics screen with the title for monthly trade statistics.
 */
package com.renvatra.flyseller.statistics.business;

import com.renvatra.flyseller.statistics.base.StatisticsBaseActivity;

/**
 * 每月交易
 *
 */

public class StatisticsBusinessMonthActivity extends StatisticsBaseActivity {

    @Override
    protected void initParameter() {
        this.url = "";
        this.title = "每月交易统计";
    }
}
