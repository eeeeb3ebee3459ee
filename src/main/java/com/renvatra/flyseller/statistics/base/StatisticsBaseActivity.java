/*
 * Abstract screen that loads one statistics response and shows it as a list. Each subclass fills
 * url, type, time, title, rankTitle and statisticsType in initParameter. onCreate calls
 * initParameter first and then builds the list, so those fields must be set there. refreshData
 * sends the request fields and selectedDate to the presenter, and onLoadSuccess stores the reply
 * and passes it to the adapter. Tapping a chart bar sets selectedDate from the chart's xCopy
 * labels and loads the data again.
 */
package com.renvatra.flyseller.statistics.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.renvatra.flyseller.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;

public abstract class StatisticsBaseActivity extends BaseMvpActivity<IStatisticsBaseView, StatisticsBasePresenter> implements IStatisticsBaseView {

    protected static final String TIME_DAY = "1";
    protected static final String TIME_MONTH = "2";
    protected static final String TIME_SEASON = "3";

    protected static final String STATISTICS_TYPE_FLOW = "1";
    protected static final String STATISTICS_TYPE_BUSINESS = "2";

    /**
     * Holds the last loaded response and is null until the first onLoadSuccess; chart bar taps are
     * ignored while it is null.
     */
    protected StatisticsBaseBean statisticsBaseBean;

    protected String url;
    protected String type;
    protected String time;
    /**
     * Sent with every load; stays null on the first load unless a subclass sets it in
     * initParameter.
     */
    protected String selectedDate;

    protected String title;
    private PtrRecyclerView rvList;
    private StatisticsBaseAdapter listAdapter;
    protected String rankTitle;
    protected String statisticsType;


    @Override
    protected int getLayoutId() {
        return R.layout.statistics_activity_base;
    }

    @NonNull
    @Override
    public StatisticsBasePresenter createPresenter() {
        return new StatisticsBasePresenter();
    }

    protected abstract void initParameter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setTitle and initRecyclerView, because both read fields it fills;
        // statisticsType is copied into the adapter only once, so changing it later does not reach
        // the list.
        initParameter();
        setTitle(title);
        initRecyclerView();
        refreshData();
    }

    private void initRecyclerView() {
        rvList = (PtrRecyclerView) findViewById(R.id.rv_list);
        rvList.setMode(PtrRecyclerView.Mode.NONE);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new StatisticsBaseAdapter(this);
        listAdapter.setOnClickChildListener(new StatisticsBaseAdapter.OnClickChildListener() {
            @Override
            public void onClickChartBarItem(int position) {
                // Accepts only positions that index into xCopy, e.g. with seven labels only 0 to 6
                // trigger a reload; it reads xCopy rather than x, which the adapter copies into
                // its own xValues.
                if(statisticsBaseBean != null && statisticsBaseBean.getChart() != null && statisticsBaseBean.getChart().getXCopy() != null && statisticsBaseBean.getChart().getXCopy().size() > position &&  position>-1) {
                    selectedDate = statisticsBaseBean.getChart().getXCopy().get(position);
                    refreshData();
                }

            }
        });

        // Set before any data arrives, because setDatas reads it to decide on the rate row.
        listAdapter.setStatisticsType(statisticsType);
        rvList.setAdapter(listAdapter);
    }

    protected void refreshData() {
        presenter.loadData(url, type, time , selectedDate);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onLoadSuccess(StatisticsBaseBean response, boolean isRefresh) {
        statisticsBaseBean = response;
        // The adapter rebuilds all rows from this response; a null response empties the list.
        listAdapter.setDatas(response, rankTitle);
    }
}
