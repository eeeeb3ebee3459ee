/*
 * Shows a ranked list of named rows, each with two bars, for one scope over a week, month or
 * season period. The scope comes from the screen's "scope" query parameter. The three period tabs
 * call changeTime, which marks one tab as selected and asks StatisticsBrowseAreaPresenter to
 * reload. Results arrive in onLoadSuccess and replace every row in StatisticsBrowseAreaAdapter.
 */
package com.renvatra.flyseller.statistics.browseArea;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;

public class StatisticsBrowseAreaActivity extends BaseMvpActivity<IStatisticsBrowseAreaView, StatisticsBrowseAreaPresenter> implements IStatisticsBrowseAreaView, View.OnClickListener {

    /**
     * Period codes are sent unchanged as periodType. time holds the current code and is null until
     * the first changeTime call.
     */
    private static final String TIME_WEEK = "1";
    private static final String TIME_MONTH = "2";
    private static final String TIME_SEASON = "3";

    private String type;
    private String time;
    private TextView tvWeek;
    private TextView tvMonth;
    private TextView tvSeason;
    private PtrRecyclerView rvList;
    private StatisticsBrowseAreaAdapter listAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.statistics_activity_browse_area;
    }

    @NonNull
    @Override
    public StatisticsBrowseAreaPresenter createPresenter() {
        return new StatisticsBrowseAreaPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        type = getQueryParameter("scope");
        // The tabs and adapter must exist before changeTime, which selects a tab and starts a load
        // whose result goes to listAdapter. Because time starts null, the week call always
        // triggers a load.
        initView();
        initRecyclerView();
        changeTime(TIME_WEEK);
    }

    private void initView() {
        setTitle("访问地域");

        tvWeek = (TextView) findViewById(R.id.tv_week);
        tvWeek.setOnClickListener(this);

        tvMonth = (TextView) findViewById(R.id.tv_month);
        tvMonth.setOnClickListener(this);

        tvSeason = (TextView) findViewById(R.id.tv_season);
        tvSeason.setOnClickListener(this);
    }


    private void initRecyclerView() {
        rvList = (PtrRecyclerView) findViewById(R.id.rv_list);
        rvList.setMode(PtrRecyclerView.Mode.NONE);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new StatisticsBrowseAreaAdapter(this);
        rvList.setAdapter(listAdapter);
    }

    private void refreshData() {
        presenter.loadData(type, time);
    }

    private void clearSelectedTime() {
        tvWeek.setSelected(false);
        tvMonth.setSelected(false);
        tvSeason.setSelected(false);
    }

    /**
     * Does nothing when the period is already selected, so tapping the active tab sends no
     * request. An unknown code falls back to week: with time "2" and a call for "9", time becomes
     * "1", the week tab is selected and data reloads.
     */
    private void changeTime(String selectedTime) {
        if (!TextUtils.equals(selectedTime, time)) {
            clearSelectedTime();

            time = selectedTime;
            if (TextUtils.equals(selectedTime, TIME_WEEK)) {
                tvWeek.setSelected(true);
            } else if (TextUtils.equals(selectedTime, TIME_MONTH)) {
                tvMonth.setSelected(true);
            } else if (TextUtils.equals(selectedTime, TIME_SEASON)) {
                tvSeason.setSelected(true);
            } else {
                time = TIME_WEEK;
                tvWeek.setSelected(true);
            }

            refreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(StatisticsBrowseAreaBean response, boolean isAnim) {
        // Replaces every row; a null response leaves the list empty.
        listAdapter.setDatas(response);
    }

    @Override
    public void onError(int errCode, String errMsg) {

    }

    @Override
    public void onClick(View v) {
        // Clicks on views other than the three tabs are ignored.
        switch (v.getId()) {
            case R.id.tv_week:
                changeTime(TIME_WEEK);
                break;
            case R.id.tv_month:
                changeTime(TIME_MONTH);
                break;
            case R.id.tv_season:
                changeTime(TIME_SEASON);
                break;
        }
    }
}
