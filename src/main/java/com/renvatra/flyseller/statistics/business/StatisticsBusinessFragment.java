/*
 * Shows trading statistics for a chosen period: three period tabs, order, paid and shipping
 * totals, three extra figures, a list of link rows and a line chart. changeTime records the period
 * and asks the presenter to load it with the scope from setType. The presenter answers through
 * onLoadSuccess, which fills the texts, rebuilds the link rows and calls refreshChartLine. The
 * loaded bean is kept in response, so a tap on the order, paid or shipping container can redraw
 * the chart through changeLineType and refreshChartLine without another request. xValues is shared
 * with the x-axis formatter, and lineType decides which of the three lines a rebuilt chart holds.
 */
package com.renvatra.flyseller.statistics.business;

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
 * 交易统计
 *
 */
public class StatisticsBusinessFragment extends BaseMvpFragment<IStatisticsBusinessView, StatisticsBusinessPresenter> implements IStatisticsBusinessView, View.OnClickListener {

    /**
     * This part's labels, handed to its XAxisValueFormat, which maps an x index to the label at
     * that position. initParameter recreates it, refreshChartLine creates it again when it is
     * null, and releaseXValues sets it to null.
     */
    public List<String> xValues;
    /**
     * Sent as the scope of every load. The first load runs from initView, so a value set after the
     * view is built only takes effect at the next refreshData.
     */
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The period codes are passed to the presenter as periodType; the line codes are stored in
     * lineType.
     */
    private static final String TIME_WEEK = "1";//本周
    private static final String TIME_MONTH = "2";//本月
    private static final String TIME_SEASON = "3";//本季
    private static final String LINE_1 = "1";//总下单折线图
    private static final String LINE_2 = "2";//总付款折线图
    private static final String LINE_3 = "3";//总发货折线图
    private TextView tvWeek;
    private TextView tvMonth;
    private TextView tvSeason;
    private LineChart chartLine;
    private TextView tvOrderDesc;
    private TextView tvOrder;
    private TextView tvPayed;
    private TextView tvPayedDesc;
    private TextView tvDelivery;
    private TextView tvDeliveryDesc;
    private TextView tvBuyer;
    private TextView tvBuyerDesc;
    private TextView tvRate;
    private TextView tvRateDesc;
    private TextView tvAverage;
    private TextView tvAverageDesc;
    private LinearLayout llFunction;
    /**
     * Selected period code. It is null until initView's first changeTime, which is why that first
     * call always differs from it and triggers a load.
     */
    private String time;
    private LinearLayout llOrder;
    private LinearLayout llPayed;
    private LinearLayout llDelivery;
    /**
     * The single line chosen for display, or null when a rebuilt chart should hold all three data
     * sets.
     */
    private String lineType;
    /**
     * Last loaded bean, kept so tapping a line container can redraw the chart from it without a
     * new request.
     */
    private StatisticsBusinessBean response;
    private LinearLayout llBusinessDay;
    private LinearLayout llBusinessMonth;
    private LinearLayout llOrderManage;

    @Override
    protected int getLayoutId() {
        return R.layout.statistics_fragment_business;
    }

    @Override
    protected void initView(View view) {
        // initParameter runs first and changeTime runs last, because every view and the chart must
        // be bound and configured before changeTime starts the first load, whose result writes
        // into them.
        initParameter();
        tvWeek = (TextView) view.findViewById(R.id.tv_week);
        tvWeek.setOnClickListener(this);
        tvMonth = (TextView) view.findViewById(R.id.tv_month);
        tvMonth.setOnClickListener(this);
        tvSeason = (TextView) view.findViewById(R.id.tv_season);
        tvSeason.setOnClickListener(this);
        chartLine = (LineChart) view.findViewById(R.id.chart_line);
        tvOrder = (TextView) view.findViewById(R.id.tv_order);
        tvOrderDesc = (TextView) view.findViewById(R.id.tv_order_desc);
        tvPayed = (TextView) view.findViewById(R.id.tv_payed);
        tvPayedDesc = (TextView) view.findViewById(R.id.tv_payed_desc);
        tvDelivery = (TextView) view.findViewById(R.id.tv_delivery);
        tvDeliveryDesc = (TextView) view.findViewById(R.id.tv_delivery_desc);
        tvBuyer = (TextView) view.findViewById(R.id.tv_buyer);
        tvBuyerDesc = (TextView) view.findViewById(R.id.tv_buyer_desc);
        tvRate = (TextView) view.findViewById(R.id.tv_rate);
        tvRateDesc = (TextView) view.findViewById(R.id.tv_rate_desc);
        tvAverage = (TextView) view.findViewById(R.id.tv_average);
        tvAverageDesc = (TextView) view.findViewById(R.id.tv_average_desc);
        llFunction = (LinearLayout) view.findViewById(R.id.ll_function);
        // Clears any children the layout holds, so the rows added in onLoadSuccess are the only
        // ones.
        llFunction.removeAllViews();
        llOrder = (LinearLayout) view.findViewById(R.id.ll_order);
        llOrder.setOnClickListener(this);
        llPayed = (LinearLayout) view.findViewById(R.id.ll_payed);
        llPayed.setOnClickListener(this);
        llDelivery = (LinearLayout) view.findViewById(R.id.ll_delivery);
        llDelivery.setOnClickListener(this);
        // The chart is configured before the first load, so refreshChartLine draws on an already
        // styled chart.
        initChartLine(getActivity(),chartLine,R.drawable.statistics_bg_chart_purple,R.color.statistics_text_desc_light);
        changeTime(TIME_WEEK);
    }

    /**
     * Sets the chart's fixed styling: dragging without scaling or highlighting, and no legend or
     * description. The right axis is hidden and the left axis has no line or labels and starts at
     * 0. The x axis sits at the bottom, and its line and grid use textColor.
     */
    private void initChartLine(Context context, LineChart chartLine,int bgDrawable, int textColor) {
        chartLine.setTouchEnabled(true);
        chartLine.setDragEnabled(true);
        chartLine.setScaleEnabled(false);
        chartLine.setBackgroundResource(bgDrawable);
        chartLine.setHighlightPerDragEnabled(false);
        chartLine.setFilterTouchesWhenObscured(false);
        chartLine.setDragDecelerationEnabled(false);

        chartLine.setPinchZoom(false);
        chartLine.setDrawBorders(false);
        chartLine.setDrawGridBackground(false);
        chartLine.getLegend().setEnabled(false);

        chartLine.getAxisRight().setEnabled(false);
        chartLine.getAxisLeft().setEnabled(true);
        chartLine.getAxisLeft().setDrawAxisLine(false);
        chartLine.getAxisLeft().setDrawLabels(false);
        chartLine.getAxisLeft().setDrawZeroLine(false);
        chartLine.getAxisLeft().setZeroLineColor(Color.WHITE);
        // Pinning the left axis at 0 keeps the y range from starting above the smallest value.
        chartLine.getAxisLeft().setAxisMinimum(0);
        chartLine.getAxisLeft().setDrawGridLines(false);
        chartLine.getXAxis().setEnabled(true);
        chartLine.getXAxis().setDrawAxisLine(true);
        chartLine.getXAxis().setDrawGridLines(true);
        chartLine.getXAxis().setAxisLineColor(context.getResources().getColor(textColor));
        chartLine.getXAxis().setGridColor(context.getResources().getColor(textColor));
        chartLine.getXAxis().setTextColor(Color.WHITE);
        chartLine.getDescription().setEnabled(false);
        chartLine.setExtraOffsets(24, -16, 24, 16);
        XAxis xAxis = chartLine.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setXOffset(-16);
        xAxis.setSpaceMin(1f);
        xAxis.setTextSize(10f);
        xAxis.setAxisMinimum(0f);
        // A granularity of 1 keeps labels on whole indices, which matches the entries' x values 0,
        // 1, 2 and the formatter's integer index.
        xAxis.setGranularity(1f);
    }

    private void initParameter() {
        xValues = new ArrayList<>();


    }

    @Override
    public StatisticsBusinessPresenter createPresenter() {
        return new StatisticsBusinessPresenter();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    /**
     * Deselects all three tabs so that changeTime can then select exactly one.
     */
    private void clearSelectedTime() {
        tvWeek.setSelected(false);
        tvMonth.setSelected(false);
        tvSeason.setSelected(false);
    }

    /**
     * Does nothing when the period is already selected, so tapping the same tab again sends no
     * request. An unknown code falls back to the week: changeTime("9") stores TIME_WEEK, selects
     * tvWeek and loads the week.
     */
    private void changeTime(String time) {
        if (!TextUtils.equals(time, this.time)) {
            clearSelectedTime();
            this.time = time;
            if (TextUtils.equals(time, TIME_WEEK)) {
                tvWeek.setSelected(true);
            } else if (TextUtils.equals(time, TIME_MONTH)) {
                tvMonth.setSelected(true);
            } else if (TextUtils.equals(time, TIME_SEASON)) {
                tvSeason.setSelected(true);
            } else {
                this.time = TIME_WEEK;
                tvWeek.setSelected(true);
            }
            refreshData();
        }
    }


    /**
     * The result comes back through onLoadSuccess or onError.
     */
    public void refreshData() {
        presenter.loadData(type,time);
    }

    /**
     * A null bean still replaces response and empties the link rows, but it leaves the texts and
     * the chart as they were.
     */
    @Override
    public void onLoadSuccess(StatisticsBusinessBean response, boolean b) {
        this.response = response;
        // Rows from the previous load are removed first, so reloading never doubles them.
        llFunction.removeAllViews();
        if (response != null) {
            if (response.getChart() != null) {
                if (response.getChart().getOrder() != null) {
                    tvOrder.setText(response.getChart().getOrder().getSummary());
                    tvOrderDesc.setText(response.getChart().getOrder().getDesc());
                }
                if (response.getChart().getPaid() != null) {
                    tvPayed.setText(response.getChart().getPaid().getSummary());
                    tvPayedDesc.setText(response.getChart().getPaid().getDesc());
                }
                if (response.getChart().getShipping() != null) {
                    tvDelivery.setText(response.getChart().getShipping().getSummary());
                    tvDeliveryDesc.setText(response.getChart().getShipping().getDesc());
                }
            }
            // Summary items fill slots by position: item 0 goes to the buyer figures, item 1 to
            // the rate and item 2 to the average. A fourth item or more is ignored, and a shorter
            // list leaves the later slots with their old text.
            if (response.getSummary() != null && !response.getSummary().isEmpty()) {
                for (int i = 0; i < response.getSummary().size(); i++) {
                    StatisticsBusinessBean.SummaryBean summaryBean = response.getSummary().get(i);
                    if (i == 0) {
                        tvBuyer.setText(summaryBean.getValue());
                        tvBuyerDesc.setText(summaryBean.getDesc());
                    } else if (i == 1) {
                        tvRate.setText(summaryBean.getValue());
                        tvRateDesc.setText(summaryBean.getDesc());
                    } else if (i == 2) {
                        tvAverage.setText(summaryBean.getValue());
                        tvAverageDesc.setText(summaryBean.getDesc());
                    }
                }
            }
            if (response.getList() != null && !response.getList().isEmpty()) {
                for (int i = 0; i < response.getList().size(); i++) {
                    StatisticsBusinessBean.ListBean listBean = response.getList().get(i);
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.statistics_item_linear, null);
                    TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                    View viewLine = view.findViewById(R.id.view_line);
                    tvName.setText(listBean.getName());
                    // Only the last row hides its divider: with three items, rows 0 and 1 show it
                    // and row 2 does not.
                    if (i == response.getList().size() - 1) {
                        viewLine.setVisibility(View.INVISIBLE);

                    } else {
                        viewLine.setVisibility(View.VISIBLE);
                    }
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // listBean is captured per row, so each row opens its own link through
                            // the dispatcher.
                            UriDispatcher.getInstance().dispatch(getActivity(), listBean.getLink());
                        }
                    });
                    llFunction.addView(view);
                }
            }
            // The chart is redrawn after the texts, from the same bean.
            refreshChartLine(response);
        }
    }

    /**
     * Rebuilds the chart from the bean. Each series' values become entries at x = 0, 1, 2 and so
     * on, so order values [5, 8] give (0,5) and (1,8), and the x labels are copied into xValues
     * for the formatter. A null bean or a null chart section stops after the clearing step.
     */
    private void refreshChartLine(StatisticsBusinessBean response) {
        // xValues is null after releaseXValues, so it is recreated before use.
        if (xValues == null) {
            xValues = new ArrayList<>();
        }
        xValues.clear();
        // ChartData.clearValues empties the data set list. The count check further down then sees
        // zero, so a fresh LineData is built and lineType is applied to it.
        if (chartLine.getData() != null && chartLine.getData().getDataSetCount() > 0) {
            ((LineData) chartLine.getData()).clearValues();
        }

        if (response != null && response.getChart() != null) {
            ArrayList<Entry> yValues1 = new ArrayList<>();
            ArrayList<Entry> yValues2 = new ArrayList<>();
            ArrayList<Entry> yValues3 = new ArrayList<>();

            if (response.getChart().getOrder() != null && response.getChart().getOrder().getValues() != null && !response.getChart().getOrder().getValues().isEmpty()) {
                for (int j = 0; j < response.getChart().getOrder().getValues().size(); j++) {
                    yValues1.add(new Entry(j, response.getChart().getOrder().getValues().get(j)));
                }
            }

            if (response.getChart().getPaid() != null && response.getChart().getPaid().getValues() != null && !response.getChart().getPaid().getValues().isEmpty()) {
                for (int j = 0; j < response.getChart().getPaid().getValues().size(); j++) {
                    yValues2.add(new Entry(j, response.getChart().getPaid().getValues().get(j)));
                }
            }

            if (response.getChart().getShipping() != null && response.getChart().getShipping().getValues() != null && !response.getChart().getShipping().getValues().isEmpty()) {
                for (int j = 0; j < response.getChart().getShipping().getValues().size(); j++) {
                    yValues3.add(new Entry(j, response.getChart().getShipping().getValues().get(j)));
                }
            }

            // One label per x value: the label count is set to the number of labels received.
            if (response.getChart().getX() != null && response.getChart().getX().getValues() != null) {
                xValues.addAll(response.getChart().getX().getValues());
                chartLine.getXAxis().setLabelCount(response.getChart().getX().getValues().size());
            }
            // A new formatter is set on each refresh, but it reads the same xValues list that was
            // just refilled.
            XAxisValueFormat xAxisValueFormat = new XAxisValueFormat(xValues);
            chartLine.getXAxis().setValueFormatter(xAxisValueFormat);

            // When the chart still holds data sets, the existing sets are updated in place, with
            // the three series assigned by index.
            if (chartLine.getData() != null && chartLine.getData().getDataSetCount() > 0) {
                LineDataSet set1 = (LineDataSet) chartLine.getData().getDataSetByIndex(0);
                set1.setValues(yValues1);
                if (chartLine.getData().getDataSetCount() > 1) {
                    LineDataSet set2 = (LineDataSet) chartLine.getData().getDataSetByIndex(1);
                    set2.setValues(yValues2);
                }
                if (chartLine.getData().getDataSetCount() > 2) {
                    LineDataSet set3 = (LineDataSet) chartLine.getData().getDataSetByIndex(2);
                    set3.setValues(yValues3);
                }
                chartLine.getData().notifyDataChanged();
                chartLine.notifyDataSetChanged();
            } else {
                // All three sets share the same styling and differ only in the hole colour of
                // their circles.
                LineDataSet set1 = new LineDataSet(yValues1, "DataSet 1");
                set1.setAxisDependency(YAxis.AxisDependency.LEFT);
                set1.setColor(Color.WHITE);
                set1.setCircleColor(Color.WHITE);
                set1.setLineWidth(1f);
                set1.setCircleRadius(2f);
                set1.setFillAlpha(65);
                set1.setFillColor(ColorTemplate.getHoloBlue());
                set1.setHighLightColor(Color.rgb(255, 255, 255));
                set1.setDrawCircleHole(true);
                set1.setHighlightEnabled(false);
                set1.setCircleColorHole(Color.BLUE);
                LineDataSet set2 = new LineDataSet(yValues2, "DataSet 2");
                set2.setAxisDependency(YAxis.AxisDependency.LEFT);
                set2.setColor(Color.WHITE);
                set2.setCircleColor(Color.WHITE);
                set2.setLineWidth(1f);
                set2.setCircleRadius(2f);
                set2.setFillAlpha(65);
                set2.setFillColor(ColorTemplate.getHoloBlue());
                set2.setHighLightColor(Color.rgb(255, 255, 255));
                set2.setDrawCircleHole(true);
                set2.setHighlightEnabled(false);
                set2.setCircleColorHole(Color.RED);
                LineDataSet set3 = new LineDataSet(yValues3, "DataSet 3");
                set3.setAxisDependency(YAxis.AxisDependency.LEFT);
                set3.setColor(Color.WHITE);
                set3.setCircleColor(Color.WHITE);
                set3.setLineWidth(1f);
                set3.setCircleRadius(2f);
                set3.setFillAlpha(65);
                set3.setFillColor(ColorTemplate.getHoloBlue());
                set3.setHighLightColor(Color.rgb(255, 255, 255));
                set3.setDrawCircleHole(true);
                set3.setHighlightEnabled(false);
                set3.setCircleColorHole(Color.GREEN);

                // All three lines are shown unless lineType names one; for example, LINE_2 keeps
                // only the paid set.
                LineData data = new LineData(set1, set2, set3);
                if (TextUtils.equals(lineType, LINE_1)) {
                    data = new LineData(set1);
                } else if (TextUtils.equals(lineType, LINE_2)) {
                    data = new LineData(set2);
                } else if (TextUtils.equals(lineType, LINE_3)) {
                    data = new LineData(set3);
                }

                data.setValueTextColor(Color.WHITE);
                data.setValueTextSize(9f);
                // Point values are not drawn, so only the x labels appear as text.
                data.setDrawValues(false);
                chartLine.setData(data);
                // Fixes the window at six x units. With twelve points the user drags to see the
                // rest, since scaling is disabled.
                chartLine.setVisibleXRange(6, 6);
                chartLine.invalidate();
            }
        }
    }

    @Override
    public void onError(int i, String s) {

    }

    /**
     * Tabs change the period and reload. The three line containers change lineType first, so the
     * rebuild in refreshChartLine reads the new value.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_week) {
            changeTime(TIME_WEEK);
        } else if (v.getId() == R.id.tv_month) {
            changeTime(TIME_MONTH);
        } else if (v.getId() == R.id.tv_season) {
            changeTime(TIME_SEASON);
        }else if (v.getId() == R.id.ll_business_day) {
            UriDispatcher.getInstance().dispatch(getActivity(), "flylamp://statisticsBusinessDay");
        } else if (v.getId() == R.id.ll_business_month) {
            UriDispatcher.getInstance().dispatch(getActivity(), "flylamp://statisticsBusinessMonth");
        } else if (v.getId() == R.id.ll_order_manage) {
            UriDispatcher.getInstance().dispatch(getActivity(), "flylamp://orderManage");
        } else if (v.getId() == R.id.ll_order) {
            changeLineType(LINE_1);
            refreshChartLine(response);
        } else if (v.getId() == R.id.ll_payed) {
            changeLineType(LINE_2);
            refreshChartLine(response);
        } else if (v.getId() == R.id.ll_delivery) {
            changeLineType(LINE_3);
            refreshChartLine(response);
        }
    }

    /**
     * Resets all three container selections and then marks only the chosen one. Example: tapping
     * order sets lineType to LINE_1 and selects llOrder; tapping order again leaves nothing
     * selected and lineType null.
     */
    private void changeLineType(String lineType) {
        // Emptying the current data sets here also sends the following refreshChartLine down its
        // rebuild path.
        if (chartLine.getData() != null && chartLine.getData().getDataSetCount() > 0) {
            ((LineData) chartLine.getData()).clearValues();
        }
        llOrder.setSelected(false);
        llPayed.setSelected(false);
        llDelivery.setSelected(false);

        // selecting the active line again shows all lines
        if (TextUtils.equals(lineType, this.lineType)) {
            this.lineType = null;
        } else {
            this.lineType = lineType;
            if (TextUtils.equals(lineType, LINE_1)) {
                llOrder.setSelected(true);
            } else if (TextUtils.equals(lineType, LINE_2)) {
                llPayed.setSelected(true);
            } else if (TextUtils.equals(lineType, LINE_3)) {
                llDelivery.setSelected(true);
            }
        }
    }

    /**
     * The x labels are released before the base class tears down.
     */
    @Override
    public void onDestroy() {
        releaseXValues();
        super.onDestroy();
    }

    /**
     * Empties and drops the label list; refreshChartLine recreates it if the chart is refreshed
     * again.
     */
    public void releaseXValues() {
        if (xValues != null) {
            xValues.clear();
            xValues = null;
        }
    }



}
