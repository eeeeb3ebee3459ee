/*
 * Configures the shared statistics screen for trade statistics by filling the base class fields
 * from the launch query.
 */
package com.renvatra.flyseller.statistics.business;

import android.text.TextUtils;

import com.renvatra.flyseller.statistics.base.StatisticsBaseActivity;

/**
 * 每日交易统计
 */
public class StatisticsBusinessDayActivity extends StatisticsBaseActivity {

    @Override
    protected void initParameter() {
        type = getQueryParameter("scope");
        time = getQueryParameter("periodType");
        // A period of "1" gives the daily title and "2" the monthly title. Any other value,
        // including a missing one, gets the error title, while time keeps the raw value.
        if (TextUtils.equals(time, "1")) {
            title = "每日交易统计";
        } else if (TextUtils.equals(time, "2")) {
            title = "每月交易统计";
        } else {
            title = "发生未知错误";
        }
        url = "https://seller.shop.example/mall_statistic_trade/period";
        rankTitle = "Top交易商品榜";
        statisticsType = "2";
    }

}
