/*
 * Configures the shared statistics base screen from the route's query parameters: scope becomes
 * type and periodType becomes time and picks the title, while fixed values set the request URL,
 * rank heading and statistics type.
 */
package com.renvatra.flyseller.statistics.flow;

import android.text.TextUtils;

import com.renvatra.flyseller.statistics.base.StatisticsBaseActivity;

public class StatisticsFlowDayActivity extends StatisticsBaseActivity {

    @Override
    protected void initParameter() {
        type = getQueryParameter("scope");
        time = getQueryParameter("periodType");
        // periodType "1" gives the daily title and "2" the monthly one; any other value, including
        // an absent parameter, gives the error title.
        if (TextUtils.equals(time, "1")) {
            title = "每日流量统计";
        } else if (TextUtils.equals(time, "2")) {
            title = "每月流量统计";
        } else {
            title = "参数错误";
        }
        url = "https://api.shop.example/mall_statistic_flow/uv";
        rankTitle = "Top流量商品榜";
        statisticsType = "1";
    }
}
