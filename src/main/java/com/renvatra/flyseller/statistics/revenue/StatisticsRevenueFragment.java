/*
 * Shows revenue for a chosen week, month or season: a line chart, three pairs of summary value and
 * description, and a list of tappable rows that open links. initView creates the label list, binds
 * the views, styles the chart once and selects the week tab; that changeTime call asks the
 * presenter to load with type as scope and time as period. onLoadSuccess then fills the summaries,
 * rebuilds the rows and hands the response to refreshChartLine, which refills xValues and the
 * chart's data set. The formatter built in refreshChartLine holds the same xValues list and reads
 * it on every draw.
 */
package com.renvatra.flyseller.statistics.revenue;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.renvatra.flyseller.R;
import com.jalrodex.common.fragment.BaseMvpFragment;
import com.jalrodex.common.route.UriDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 流水数据界面
 */

public class StatisticsRevenueFragment extends BaseMvpFragment<IStatisticsRevenueView, StatisticsRevenuePresenter> implements IStatisticsRevenueView, View.OnClickListener {

    /**
     * Period codes sent as periodType; each tab's click maps to one of them through changeTime.
     */
    private static final String TIME_WEEK = "1";
    private static final String TIME_MONTH = "2";
    private static final String TIME_SEASON = "3";

    private TextView tvWeek;
    private TextView tvMonth;
    private TextView tvSeason;

    private LineChart chartLine;

    /**
     * Value and description views for the first three chart extras, filled by position in
     * onLoadSuccess: index 0, then 1, then 2.
     */
    private TextView tvIncome;
    private TextView tvIncomeDesc;
    private TextView tvHighest;
    private TextView tvHighestDesc;
    private TextView tvAverage;
    private TextView tvAverageDesc;
    /**
     * Holds the rows built from the response list; it is emptied and refilled on every successful
     * load.
     */
    private LinearLayout llFunction;

    /**
     * This part's labels, handed to its XAxisValueFormat, which reads them while the chart draws.
     * initView creates it, refreshChartLine creates it again when it is null, and onDestroy sets
     * it to null.
     */
    public List<String> xValues;

    /**
     * Selected period code. It is null until initView's first changeTime, so that first call
     * always loads.
     */
    private String time;

    /**
     * Sent as scope. setType must run before initView for the value to be part of the first
     * request.
     */
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.statistics_fragment_revenue;
    }

    @Override
    protected void initView(View view) {
        initParameter();

        tvWeek = (TextView) view.findViewById(R.id.tv_week);
        tvWeek.setOnClickListener(this);
        tvMonth = (TextView) view.findViewById(R.id.tv_month);
        tvMonth.setOnClickListener(this);
        tvSeason = (TextView) view.findViewById(R.id.tv_season);
        tvSeason.setOnClickListener(this);

        chartLine = (LineChart) view.findViewById(R.id.chart_line);

        tvIncome = (TextView) view.findViewById(R.id.tv_income);
        tvIncomeDesc = (TextView) view.findViewById(R.id.tv_income_desc);
        tvHighest = (TextView) view.findViewById(R.id.tv_highest);
        tvHighestDesc = (TextView) view.findViewById(R.id.tv_highest_desc);
        tvAverage = (TextView) view.findViewById(R.id.tv_average);
        tvAverageDesc = (TextView) view.findViewById(R.id.tv_average_desc);

        llFunction = (LinearLayout) view.findViewById(R.id.ll_function);
        // The container starts with no rows, so the only rows ever shown come from a loaded
        // response.
        llFunction.removeAllViews();


        // The chart is styled before changeTime, so it is already configured when data is set on
        // it.
        initChartLine(getActivity(), chartLine, R.drawable.statistics_bg_chart_red, R.color.statistics_text_desc_light);

        changeTime(TIME_WEEK);
    }

    private void initChartLine(Context context, LineChart chartLine, int bgDrawable, int textColor) {
        // Touch and drag stay on so the user can scroll across the x span fixed in
        // refreshChartLine and use the marker; scaling is off, so that span cannot be changed by
        // zooming.
        chartLine.setTouchEnabled(true);
        chartLine.setDragEnabled(true);
        chartLine.setScaleEnabled(false);
        chartLine.setBackgroundResource(bgDrawable);
        chartLine.setPinchZoom(false);//设置表控件的大小调整
        chartLine.setDrawBorders(false);//绘制围绕图表的轮廓。
        chartLine.setDrawGridBackground(false);

        //Markerview 灰色的点，拖动时出现的显示框
        ValueMarkerView valueMarkerView = new ValueMarkerView(context, R.layout.statistics_custom_marker_view);
        valueMarkerView.setChartView(chartLine);
        chartLine.setMarker(valueMarkerView);

        // 隐藏图例
        chartLine.getLegend().setEnabled(false);

        chartLine.getAxisRight().setEnabled(false);//隐藏右侧y轴

        chartLine.getAxisLeft().setEnabled(true);//左侧y轴
        chartLine.getAxisLeft().setDrawAxisLine(false);
        // The left axis stays enabled but draws no line, labels or grid, so it only sets the
        // vertical scale; because its minimum is 0 below, the line is drawn from a zero baseline.
        chartLine.getAxisLeft().setDrawLabels(false);
        chartLine.getAxisLeft().setDrawZeroLine(false);
        chartLine.getAxisLeft().setZeroLineColor(Color.WHITE);


        chartLine.getAxisLeft().setAxisMinimum(0);
        chartLine.getAxisLeft().setDrawGridLines(false);//坐标轴中的网格线

        chartLine.getXAxis().setEnabled(true);//X轴 默认显示
        chartLine.getXAxis().setDrawAxisLine(true);
        chartLine.getXAxis().setDrawGridLines(true);//纵向表格线条默认显示
        // The axis line and the vertical grid share the passed colour resource, while the labels
        // are white.
        chartLine.getXAxis().setAxisLineColor(context.getResources().getColor(textColor));
        chartLine.getXAxis().setGridColor(context.getResources().getColor(textColor));
        chartLine.getXAxis().setTextColor(Color.WHITE);

        // 隐藏描述文本
        chartLine.getDescription().setEnabled(false);

        chartLine.setExtraOffsets(24, -16, 24, 16);//设置图表四周的额外偏移

        // 获取x轴
        XAxis xAxis = chartLine.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setXOffset(-16);//设置x轴文字在x轴中的位置

        xAxis.setSpaceMin(1);

        xAxis.setTextSize(10);//字体大小

        // A minimum of 0 and a granularity of 1 keep the axis on whole-number positions starting
        // at the first entry. XAxisValueFormat turns each position into an index into xValues, so
        // position 2 shows xValues.get(2).
        xAxis.setAxisMinimum(0);
        xAxis.setGranularity(1);

    }

    @Override
    public StatisticsRevenuePresenter createPresenter() {
        return new StatisticsRevenuePresenter();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void initParameter() {
        xValues = new ArrayList<>();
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
    private void changeTime(String selectedTime) {
        // Tapping the current tab again does nothing; any other code outside the three falls back
        // to week and still reloads.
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
                // 默认选中第一个
                time = TIME_WEEK;
                tvWeek.setSelected(true);
            }

            // 刷新数据
            refreshData();
        }
    }

    /**
     * Reloads with the current type and period; the result arrives in onLoadSuccess or onError.
     */
    public void refreshData() {
        presenter.loadData(type, time);
    }

    /**
     * 需要一段 随机数据
     * @param count
     * @param range
     */
    private void setData(int count, float range) {

        ArrayList<Entry> yVals1 = new ArrayList<>();

        for (int i = 0; i < count; i++) {

            float mult = range / 2f;
            float val = (float) (Math.random() * 50);
            yVals1.add(new Entry(i, val));
        }

        LineDataSet set1;

        if (chartLine.getData() != null &&
                ((LineData) chartLine.getData()).getDataSetCount() > 0) {
            set1 = (LineDataSet) ((LineData) chartLine.getData()).getDataSetByIndex(0);
            set1.setValues(yVals1);
            ((LineData) chartLine.getData()).notifyDataChanged();
            chartLine.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(yVals1, "DataSet 1");

            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(Color.WHITE);
            set1.setCircleColor(Color.WHITE);
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setFillAlpha(65);
            set1.setFillColor(ColorTemplate.getHoloBlue());
            set1.setHighLightColor(Color.rgb(255, 255, 255));
            set1.setDrawCircleHole(true);
            set1.setCircleColorHole(Color.RED);//内圈颜色设置

            // create a data object with the data sets
            LineData data = new LineData(set1);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);
            data.setDrawValues(false);

            // set data
            chartLine.setData(data);
        }
    }

    @Override
    public void onLoadSuccess(StatisticsRevenueBean response, boolean isFirstPage) {
        // Rows are removed before the null check, so a null response leaves the list empty while
        // the summaries and the chart keep their previous contents.
        llFunction.removeAllViews();

        if (response != null) {
            // 对 chart内 extras 模块赋值
            if (response.getChart() != null && response.getChart().getExtras() != null && !response.getChart().getExtras().isEmpty()) {
                for (int i = 0; i < response.getChart().getExtras().size(); i++) {
                    StatisticsRevenueBean.ChartBean.ExtrasBean summaryBean = response.getChart().getExtras().get(i);

                    // Only the first three extras are used and any past index 2 are ignored; if
                    // fewer than three arrive, the remaining pairs keep the text from the previous
                    // load.
                    if (i == 0) {
                        tvIncome.setText(summaryBean.getValue());
                        tvIncomeDesc.setText(summaryBean.getDesc());
                    } else if (i == 1) {
                        tvHighest.setText(summaryBean.getValue());
                        tvHighestDesc.setText(summaryBean.getDesc());
                    } else if (i == 2) {
                        tvAverage.setText(summaryBean.getValue());
                        tvAverageDesc.setText(summaryBean.getDesc());
                    }

                }
            }

            // 功能模块
            if (response.getList() != null && !response.getList().isEmpty()) {
                for (int i = 0; i < response.getList().size(); i++) {

                    StatisticsRevenueBean.ListBean listBean = response.getList().get(i);

                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.statistics_item_linear, null);

                    TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                    View viewLine = view.findViewById(R.id.view_line);
                    tvName.setText(listBean.getName());

                    // 最后一个条目隐藏分割线
                    if (i == response.getList().size() - 1) {
                        // INVISIBLE rather than GONE hides the last row's divider while keeping
                        // the space it takes in the layout.
                        viewLine.setVisibility(View.INVISIBLE);
                    } else {
                        viewLine.setVisibility(View.VISIBLE);
                    }

                    // Each row's listener captures its own listBean, so a tap routes to that row's
                    // link through UriDispatcher.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 跳转详情
                            UriDispatcher.getInstance().dispatch(getActivity(), listBean.getLink());
                        }
                    });

                    llFunction.addView(view);
                }
            }

            // 刷新图表
            refreshChartLine(response);
        }
    }

    /**
     * 刷新图表
     */
    private void refreshChartLine(StatisticsRevenueBean response) {
        // xValues may be null after releaseXValues; here it is recreated when needed and otherwise
        // cleared in place, so any formatter already holding this list sees the new labels.
        if (xValues == null) {
            xValues = new ArrayList<>();
        }
        xValues.clear();

        // 清除图表当前的 data 历史数据
        if (chartLine.getData() != null &&
                ((LineData) chartLine.getData()).getDataSetCount() > 0) {
            ((LineData) chartLine.getData()).clearValues();
        }

        // When the response has no chart, the chart keeps the emptied labels and the values
        // cleared above.
        if (response != null && response.getChart() != null) {

            ArrayList<Entry> yValues = new ArrayList<>();
            // 获取 y 轴 数据
            if (response.getChart().getDatas() != null) {
                StatisticsRevenueBean.ChartBean.DatasBean datasBean = response.getChart().getDatas();

                if (datasBean.getValues() != null && !datasBean.getValues().isEmpty()) {
                    for (int i = 0; i < datasBean.getValues().size(); i++) {
                        // Each entry uses its list index as x, so the i-th value pairs with the
                        // i-th x label; a null or empty values list leaves the line with no
                        // points.
                        yValues.add(new Entry(i, datasBean.getValues().get(i)));
                    }
                }
            }

            // 获取 x 轴数据
            if (response.getChart().getX() != null && response.getChart().getX().getValues() != null) {
                xValues.addAll(response.getChart().getX().getValues());
                // One label per x value: for example, 7 labels with 7 values give entries at x 0
                // to 6, and each position's label comes from xValues.
                chartLine.getXAxis().setLabelCount(response.getChart().getX().getValues().size());
            }

            // The formatter reads this part's xValues each time the axis is drawn.
            XAxisValueFormat xAxisValueFormat = new XAxisValueFormat(xValues);
            // A new formatter is installed on every refresh, and each one wraps the list the field
            // holds at that moment.
            chartLine.getXAxis().setValueFormatter(xAxisValueFormat);

            // 更新对应的 值
            LineDataSet set1;
            if (chartLine.getData() != null &&
                    ((LineData) chartLine.getData()).getDataSetCount() > 0) {

                set1 = (LineDataSet) ((LineData) chartLine.getData()).getDataSetByIndex(0);
                // The first data set is reused with its styling; only its entries are swapped, and
                // then both the data and the chart are notified of the change.
                set1.setValues(yValues);
                ((LineData) chartLine.getData()).notifyDataChanged();
                chartLine.notifyDataSetChanged();

            } else {
                // create a dataset and give it a type
                set1 = new LineDataSet(yValues, "DataSet 1");

                set1.setAxisDependency(YAxis.AxisDependency.LEFT);
                set1.setColor(Color.WHITE);//连接线颜色
                set1.setCircleColor(Color.WHITE);//小圆点颜色
                set1.setLineWidth(1f);//连接线的宽度
                set1.setCircleRadius(2f);//小圆点半径
                set1.setFillAlpha(65);
                set1.setFillColor(ColorTemplate.getHoloBlue());
                set1.setHighLightColor(Color.rgb(255, 255, 255));//按下的点的颜色
                set1.setDrawCircleHole(true);//圆点是否显示内圈
                set1.setHighlightEnabled(false);//默认值为 true，highlight enabled for the Long press dataSet
                set1.setCircleColorHole(Color.RED);//内圈颜色设置

                // create a data object with the data sets
                LineData data = new LineData(set1);
                data.setValueTextColor(Color.WHITE);
                data.setValueTextSize(9f);
                data.setDrawValues(false);//不显示图表上的值

                // set data
                chartLine.setData(data);

                // Fixes the visible span at six x units; together with the drag setting in
                // initChartLine, this lets a longer series scroll.
                chartLine.setVisibleXRange(6,6);
                chartLine.invalidate();//刷新画面
            }
        }
    }

    @Override
    public void onError(int code, String msg) {

    }

    @Override
    public void onClick(View v) {

        // Tab ids go through changeTime; the two remaining ids open fixed routes through
        // UriDispatcher.
        if (v.getId() == R.id.tv_week) {
            changeTime(TIME_WEEK);
        } else if (v.getId() == R.id.tv_month) {
            changeTime(TIME_MONTH);
        } else if (v.getId() == R.id.tv_season) {
            changeTime(TIME_SEASON);
        } else if (v.getId() == R.id.ll_revenue_detail) {
            UriDispatcher.getInstance().dispatch(getActivity(), "flylamp://assets");
        } else if (v.getId() == R.id.ll_weekly_report) {
            UriDispatcher.getInstance().dispatch(getActivity(), "flylamp://weeklyReport");
        }
    }

    @Override
    public void onDestroy() {
        releaseXValues();
        super.onDestroy();
    }

    /**
     * The shared list is emptied before the field is dropped. A formatter still holding the list
     * then returns an empty label for every position instead of old ones.
     */
    public void releaseXValues() {
        if (xValues != null) {
            xValues.clear();
            xValues = null;
        }
    }
}
