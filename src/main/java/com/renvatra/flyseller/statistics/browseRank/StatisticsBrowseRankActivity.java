/*
 * Shows a page-view ranking list for a scope read from the launch query, filtered by week, month
 * or season tabs. onCreate reads the scope, wires the tabs and the list, then selects the week
 * period, which triggers the first load. Each tab click goes through changeTime, which marks the
 * chosen tab and asks the presenter to load data for the scope and period. A successful response
 * reaches the adapter through onLoadSuccess.
 */
package com.renvatra.flyseller.statistics.browseRank;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;

public class StatisticsBrowseRankActivity extends BaseMvpActivity<IStatisticsBrowseRankView, StatisticsBrowseRankPresenter> implements IStatisticsBrowseRankView, View.OnClickListener {

    private static final String TIME_WEEK = "1"; //周
    private static final String TIME_MONTH = "2"; //月
    private static final String TIME_SEASON = "3"; //季度

    private TextView tvWeek;
    private TextView tvMonth;
    private TextView tvSeason;
    private PtrRecyclerView rvList;
    private StatisticsBrowseRankAdapter listAdapter;

    /**
     * type holds the "scope" query parameter and is passed unchanged to every load. time holds the
     * currently selected period code and stays null until the first changeTime call.
     */
    private String type;
    private String time;

    @Override
    protected int getLayoutId() {
        return R.layout.statistics_activity_browse_rank;
    }

    @NonNull
    @Override
    public StatisticsBrowseRankPresenter createPresenter() {
        return new StatisticsBrowseRankPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getQueryParameter("scope");
        initView();
        initRecyclerView();
        // Because time is still null here, this call never takes the early return, so the week tab
        // is always selected and the initial load always runs.
        changeTime(TIME_WEEK);
    }

    private void initView() {
        setTitle("页面浏览排行");

        tvWeek = (TextView) findViewById(R.id.tv_week);
        tvWeek.setOnClickListener(this);
        tvMonth = (TextView) findViewById(R.id.tv_month);
        tvMonth.setOnClickListener(this);
        tvSeason = (TextView) findViewById(R.id.tv_season);
        tvSeason.setOnClickListener(this);
    }

    private void initRecyclerView() {
        rvList = (PtrRecyclerView) findViewById(R.id.rv_list);
        // Mode NONE is set because the list is refreshed only by the period tabs.
        rvList.setMode(PtrRecyclerView.Mode.NONE);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new StatisticsBrowseRankAdapter(this);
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

    private void changeTime(String newTime) {
        // Tapping the tab that is already selected returns here without reloading.
        if (TextUtils.equals(newTime, time)) return;
        // All three tabs are deselected first so that exactly one ends up selected.
        clearSelectedTime();
        this.time = newTime;
        if (TextUtils.equals(newTime, TIME_WEEK)) {
            tvWeek.setSelected(true);
        } else if (TextUtils.equals(newTime, TIME_MONTH)) {
            tvMonth.setSelected(true);
        } else if (TextUtils.equals(newTime, TIME_SEASON)) {
            tvSeason.setSelected(true);
        } else {
            // An unknown code falls back to the week period, so time is always one of the three
            // constants before the load starts.
            time = TIME_WEEK;
            tvWeek.setSelected(true);
        }
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(StatisticsBrowseRankBean response, boolean isNotInitializeNotice) {
        // The whole list is replaced with the response. The isNotInitializeNotice flag is not used
        // here.
        listAdapter.setDatas(response);
    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onClick(View view) {
        // Each tab id maps to its period constant. Repeated taps on the same tab are ignored by
        // changeTime.
        switch (view.getId()) {
            case R.id.tv_week:
                changeTime(TIME_WEEK);
                break;
            case R.id.tv_month:
                changeTime(TIME_MONTH);
                break;
            case R.id.tv_season:
                changeTime(TIME_SEASON);
                break;
            default:
        }
    }

}
