/*
 * Shows a ranked goods list for one statistic and one period, switched between week, month and
 * season tabs. The host sets type and typeContent through the setters. initView then binds the
 * tabs and the list and selects the week tab, which calls refreshData. refreshData picks the
 * presenter load that matches typeContent, passing type as the scope and time as the period. The
 * presenter answers through one of three success callbacks, and each of them hands the bean to the
 * list adapter.
 */
package com.renvatra.flyseller.statistics.goods;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.jalrodex.common.fragment.BaseMvpFragment;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.PtrRecyclerView;

/**
 * 商品数据界面
 */

public class StatisticsGoodsFragment extends BaseMvpFragment<IStatisticsGoodsView, StatisticsGoodsPresenter>implements IStatisticsGoodsView, View.OnClickListener {

    /**
     * Period codes kept in time and sent to the presenter as the period; onClick maps each tab to
     * one of them.
     */
    private static final String TIME_WEEK = "1";
    private static final String TIME_MONTH = "2";
    private static final String TIME_SEASON = "3";

    private TextView tvWeek;
    private TextView tvMonth;
    private TextView tvSeason;

    private PtrRecyclerView rvList;

    private StatisticsGoodsAdapter listAdapter;

    /**
     * Currently selected period code. It is null until the first changeTime call, so that call
     * always passes its equality check and loads.
     */
    private String time;

    private String type;

    /**
     * Chooses which load refreshData runs, by comparing it against the StatisticsGoodsActivity
     * type constants.
     */
    private String typeContent;

    /**
     * Call this and setTypeContent before initView, because initView's first changeTime already
     * sends a request with these values.
     */
    protected void setType(String type) {
        this.type = type;
    }

    protected void setTypeContent(String typeContent) {
        this.typeContent = typeContent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.statistics_fragment_goods;
    }

    @Override
    protected void initView(View view) {
        tvWeek = (TextView) view.findViewById(R.id.tv_week);
        tvWeek.setOnClickListener(this);
        tvMonth = (TextView) view.findViewById(R.id.tv_month);
        tvMonth.setOnClickListener(this);
        tvSeason = (TextView) view.findViewById(R.id.tv_season);
        tvSeason.setOnClickListener(this);

        initRecyclerView(view);

        changeTime(TIME_WEEK);
    }

    @Override
    public StatisticsGoodsPresenter createPresenter() {
        return new StatisticsGoodsPresenter();
    }

    private void initRecyclerView(View view) {
        rvList = (PtrRecyclerView) view.findViewById(R.id.rv_list);
        rvList.setMode(PtrRecyclerView.Mode.NONE);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        listAdapter = new StatisticsGoodsAdapter(getActivity());
        rvList.setAdapter(listAdapter);
    }

    protected void refreshData() {
        // If typeContent is unset or matches none of the three constants, no request is sent and a
        // parameter-error toast is shown instead.
        if (TextUtils.equals(typeContent, StatisticsGoodsActivity.TYPE_EXPOSURE)){
                presenter.loadExposure(type, time);
        } else if (TextUtils.equals(typeContent, StatisticsGoodsActivity.TYPE_BROWSE)){
                presenter.loadBrowse(type, time);
        } else if (TextUtils.equals(typeContent, StatisticsGoodsActivity.TYPE_SALES)){
                presenter.loadSales(type, time);
        } else {
            XMToast.makeText("参数错误", 0).show();
        }
    }

    /**
     * 清除tab选中状态
     */
    private void clearSelectedTime() {
        tvWeek.setSelected(false);
        tvMonth.setSelected(false);
        tvSeason.setSelected(false);
    }

    /**
     * 切换 周、月、季 查询
     */
    protected void changeTime(String selectedTime) {
        // Tapping the active tab again does nothing. A code outside the three falls back to week:
        // with time at "1", changeTime("9") still passes this check, ends with time "1" and
        // reloads the same period.
        if (!TextUtils.equals(selectedTime, time)) {
            // All three tabs are reset, so exactly one is selected once the branch below has run.
            clearSelectedTime();

            time = selectedTime;
            if (TextUtils.equals(selectedTime, TIME_WEEK)) {
                tvWeek.setSelected(true);
            } else if (TextUtils.equals(selectedTime, TIME_MONTH)) {
                tvMonth.setSelected(true);
            } else if (TextUtils.equals(selectedTime, TIME_SEASON)) {
                tvSeason.setSelected(true);
            } else {
                // 默认选中第一个
                time = TIME_WEEK;
                tvWeek.setSelected(true);
            }

            // 刷新数据
            refreshData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // ********** 时间筛选 ********** //
            case R.id.tv_month:
                changeTime(TIME_MONTH);
                break;

            case R.id.tv_season:
                changeTime(TIME_SEASON);
                break;

            case R.id.tv_week:
                changeTime(TIME_WEEK);
                break;

            default:
                break;
        }
    }

    @Override
    public void onLoadExposureSuc(StatisticsGoodsBean response) {
        // Each success callback replaces the adapter's data with the whole response, so the load
        // that finishes last decides which list is shown.
        listAdapter.setDatas(response);
    }

    @Override
    public void onLoadBrowseSuc(StatisticsGoodsBean response) {
        listAdapter.setDatas(response);
    }

    @Override
    public void onLoadSalesSuc(StatisticsGoodsBean response) {
        listAdapter.setDatas(response);
    }

    @Override
    public void onLoadSuccess(Object o, boolean isFirstPage) {

    }

    @Override
    public void onError(int code, String msg) {

    }
}
