/*
 * Gives the shared statistics base screen only a monthly flow title and a blank url.
 */
package com.renvatra.flyseller.statistics.flow;

import com.renvatra.flyseller.statistics.base.StatisticsBaseActivity;

public class StatisticsFlowMonthActivity extends StatisticsBaseActivity {

    @Override
    protected void initParameter() {
        url = "";
        title = "每月流量统计";
    }
}
