/*
 * Shows visitor and browse flow statistics as two summary rows, a two-series line chart and a list
 * of link rows, all filled from one response. Choosing week, month or season in changeTime stores
 * the period and calls the presenter, whose callback onLoadSuccess caches the response, rebuilds
 * the link rows and redraws the chart through refreshChartLine. Tapping the visitor or browse row
 * toggles lineType and redraws from the cached response without a new request. The x labels live
 * in the shared xValues list, which the chart's XAxisValueFormat reads by index, so
 * refreshChartLine refills that same list in place.
 */
package com.renvatra.flyseller.statistics.flow;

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
 * Acts as its own view for the presenter and as the click listener for the period tabs and the
 * visitor and browse rows.
 */
public class StatisticsFlowFragment extends BaseMvpFragment<IStatisticsFlowView, StatisticsFlowPresenter> implements IStatisticsFlowView, View.OnClickListener {

    private TextView tvWeek;
    private TextView tvMonth;
    private TextView tvSeason;

    private TextView tvVisitor;
    private TextView tvVisitorDesc;
    private TextView tvBrowse;
    private TextView tvBrowseDesc;

    private LineChart chartLine;

    private LinearLayout llFunction;
    private LinearLayout llVisitor;
    private LinearLayout llBrowse;
    private LinearLayout llFlowDay;
    private LinearLayout llFlowMonth;
    private LinearLayout llBrowseRank;
    private LinearLayout llBrowseArea;
    private LinearLayout llGoods;
    private LinearLayout llFlowPie;

    /**
     * Scope sent with each load; setType must run before initView's first load, or that request
     * carries null.
     */
    private String type;
    /**
     * Current period code; it is null until the first changeTime, which is why the first
     * changeTime(TIME_WEEK) passes the same-period check.
     */
    private String time;
    // 格式化X轴坐标值: this part's labels, handed to its XAxisValueFormat
    public List<String> xValues;

    /**
     * Period codes sent as periodType; changeTime turns any other value into TIME_WEEK.
     */
    private final static String TIME_SEASON = "3";
    private final static String TIME_MONTH = "2";
    private final static String TIME_WEEK = "1";

    /**
     * LINE_1 draws only the Uv series and LINE_2 only the Pv series; a null lineType draws both.
     */
    private final static String LINE_1 = "1";
    private final static String LINE_2 = "2";
    private String lineType;

    /**
     * Last loaded response, kept so the line toggles can redraw without reloading; null before the
     * first success.
     */
    private StatisticsFlowBean response;

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.statistics_fragment_flow;
    }

    @Override
    protected void initView(View view) {
        // xValues has to exist before any response reaches refreshChartLine, which clears and
        // refills it.
        initParameter();

        tvWeek = (TextView) view.findViewById(R.id.tv_week);
        tvWeek.setOnClickListener(this);
        tvMonth = (TextView) view.findViewById(R.id.tv_month);
        tvMonth.setOnClickListener(this);
        tvSeason = (TextView) view.findViewById(R.id.tv_season);
        tvSeason.setOnClickListener(this);

        chartLine = (LineChart) view.findViewById(R.id.chart_line);

        tvVisitor = (TextView) view.findViewById(R.id.tv_visitor);
        tvVisitorDesc = (TextView) view.findViewById(R.id.tv_visitor_desc);
        tvBrowse = (TextView) view.findViewById(R.id.tv_browse);
        tvBrowseDesc = (TextView) view.findViewById(R.id.tv_browse_desc);

        llFunction = (LinearLayout) view.findViewById(R.id.ll_function);
        // Empties the container so it holds only rows built from a response.
        llFunction.removeAllViews();

        llVisitor = (LinearLayout) view.findViewById(R.id.ll_visitor);
        llVisitor.setOnClickListener(this);
        llBrowse = (LinearLayout) view.findViewById(R.id.ll_browse);
        llBrowse.setOnClickListener(this);

        // Styles the chart before the first load; changeTime(TIME_WEEK) then triggers that load
        // because time is still null.
        initChartLine(getActivity(), chartLine, R.drawable.statistics_bg_chart_blue_light, R.color.color_line);
        changeTime(TIME_WEEK);
    }

    /**
     * Applies fixed styling: dragging without zoom; no legend, description or right axis; a left
     * axis kept only for scaling from 0; and a bottom x axis tinted with the given color resource,
     * with one label per whole index.
     */
    private void initChartLine(Context context, LineChart chartLine, int bg, int color) {
        // enable touch gestures
        chartLine.setTouchEnabled(true);
        // enable dragging, disable scaling
        chartLine.setDragEnabled(true);
        chartLine.setScaleEnabled(false);
        chartLine.setBackgroundResource(bg);

        chartLine.setHighlightPerDragEnabled(false);
        chartLine.setFilterTouchesWhenObscured(false);
        chartLine.setDragDecelerationEnabled(false);
        chartLine.setPinchZoom(false);
        // disable borders and grid background
        chartLine.setDrawBorders(false);
        chartLine.setDrawGridBackground(false);

        chartLine.getLegend().setEnabled(false);
        chartLine.getAxisRight().setEnabled(false);

        // 左侧Y轴
        chartLine.getAxisLeft().setEnabled(true);// 是否启用，默认true
        chartLine.getAxisLeft().setDrawAxisLine(false);// 轴线
        chartLine.getAxisLeft().setDrawLabels(false);// 是否显示左侧序号标签
        chartLine.getAxisLeft().setDrawZeroLine(false);// 0轴线，默认false
        chartLine.getAxisLeft().setZeroLineColor(Color.WHITE);// 0轴线颜色
        chartLine.getAxisLeft().setAxisMinimum(0f);
        chartLine.getAxisLeft().setDrawGridLines(false);// 网格线，默认true

        chartLine.getXAxis().setEnabled(true);
        chartLine.getXAxis().setDrawAxisLine(true);
        chartLine.getXAxis().setDrawGridLines(true);
        chartLine.getXAxis().setAxisLineColor(context.getResources().getColor(color));
        chartLine.getXAxis().setGridColor(context.getResources().getColor(color));
        chartLine.getXAxis().setTextColor(Color.WHITE);

        chartLine.getDescription().setEnabled(false);
        chartLine.setExtraOffsets(24, -16, 24, 16);// 偏移量

        XAxis xAxis = chartLine.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setXOffset(-16f);
        // Leaves one x unit of space before the first point, which sits at index 0.
        xAxis.setSpaceMin(1f);
        xAxis.setTextSize(10f);
        xAxis.setAxisMinimum(0f);
        // Granularity 1 matches the entry x positions, which are whole indexes, so each label maps
        // to one xValues element.
        xAxis.setGranularity(1f);
    }

    private void initParameter() {
        xValues = new ArrayList<>();
    }

    /**
     * Reloads with the current scope and period; the result comes back through onLoadSuccess or
     * onError.
     */
    public void refreshData() {
        presenter.loadData(type, time);
    }

    private void clearSelectedTime() {
        tvWeek.setSelected(false);
        tvMonth.setSelected(false);
        tvSeason.setSelected(false);
    }

    /**
     * Selects the tab for the new period and reloads. Repeating the current period does nothing,
     * and an unknown code becomes TIME_WEEK. Example: tapping month while on week clears week,
     * sets time to "2", selects month and loads.
     */
    private void changeTime(String time) {
        if (TextUtils.equals(time, this.time)) {
            // 时间未变，不再加载数据
            return;
        }
        // Clears all three tabs first, so exactly one ends up selected after the branches below.
        clearSelectedTime();
        this.time = time;
        if (TextUtils.equals(time, TIME_WEEK)) {
            tvWeek.setSelected(true);
        } else if (TextUtils.equals(time, TIME_MONTH)) {
            tvMonth.setSelected(true);
        } else if (TextUtils.equals(this.time, TIME_SEASON)) {
            tvSeason.setSelected(true);
        } else {
            // Unknown codes are stored as week, so the request sent below uses one of the three
            // known periods.
            this.time = TIME_WEEK;
            tvWeek.setSelected(true);
        }

        refreshData();
    }

    @Override
    public StatisticsFlowPresenter createPresenter() {
        return new StatisticsFlowPresenter();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onLoadSuccess(final StatisticsFlowBean response, boolean more) {
        this.response = response;
        // Rows are rebuilt from scratch on every load, so repeated loads don't stack duplicates.
        llFunction.removeAllViews();
        if (null != response) {
            if (null != response.getChart()) {
                // Summary and description texts change only for series present in the response;
                // otherwise the previous texts stay.
                if (null != response.getChart().getUv()) {
                    tvVisitor.setText(response.getChart().getUv().getSummary());
                    tvVisitorDesc.setText(response.getChart().getUv().getDesc());
                }
                if (null != response.getChart().getPv()) {
                    tvBrowse.setText(response.getChart().getPv().getSummary());
                    tvBrowseDesc.setText(response.getChart().getPv().getDesc());
                }
            }

            if (null != response.getList() && !response.getList().isEmpty()) {
                for (int i = 0; i < response.getList().size(); i++) {
                    // Declared final so the click listener below captures this row's own item.
                    final StatisticsFlowBean.ListBean listBean = response.getList().get(i);
                    // Inflated without a parent, so the item's root layout params give way to the
                    // container's defaults when addView attaches it.
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.statistics_item_linear, null);
                    TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                    View viewLine = view.findViewById(R.id.view_line);
                    tvName.setText(listBean.getName());
                    // The last row hides its divider, and INVISIBLE keeps its space so every row
                    // keeps the same height. With 3 items, rows 0 and 1 show a divider and row 2
                    // does not.
                    if (i == response.getList().size() - 1) {
                        viewLine.setVisibility(View.INVISIBLE);
                    } else {
                        viewLine.setVisibility(View.VISIBLE);
                    }
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            UriDispatcher.getInstance().dispatch(getActivity(), listBean.getLink());
                        }
                    });
                    llFunction.addView(view);
                }
            }

            refreshChartLine(response);
        }
    }

    /**
     * Rebuilds the chart from a response: Uv and Pv values become entries at x = index, the x
     * labels refill xValues, and lineType decides whether new data holds both series or one.
     * Example: Uv values [5, 8, 3] become entries (0,5), (1,8), (2,3).
     */
    private void refreshChartLine(StatisticsFlowBean response) {
        // Cleared and refilled in place; the formatter set below reads this same list object, so
        // its labels follow the refill.
        xValues.clear();
        // Empties the existing chart data before the new series are built.
        if (null != chartLine.getData() && ((LineData) chartLine.getData()).getDataSetCount() > 0) {
            ((LineData) chartLine.getData()).clearValues();
        }
        if (null != response && null != response.getChart()) {
            ArrayList<Entry> yValues = new ArrayList<Entry>();
            ArrayList<Entry> yValues2 = new ArrayList<Entry>();
            // A missing or empty series yields an empty entry list, which still becomes a data set
            // below.
            if (null != response.getChart().getUv() && null != response.getChart().getUv().getValues() && !response.getChart().getUv().getValues().isEmpty()) {
                for (int i = 0; i < response.getChart().getUv().getValues().size(); i++) {
                    yValues.add(new Entry(i, response.getChart().getUv().getValues().get(i)));
                }
            }
            if (null != response.getChart().getPv() && null != response.getChart().getPv().getValues() && !response.getChart().getPv().getValues().isEmpty()) {
                for (int i = 0; i < response.getChart().getPv().getValues().size(); i++) {
                    yValues2.add(new Entry(i, response.getChart().getPv().getValues().get(i)));
                }
            }
            if (null != response.getChart().getX() && null != response.getChart().getX().getValues()) {
                xValues.addAll(response.getChart().getX().getValues());
                // Requests as many axis labels as there are x values.
                chartLine.getXAxis().setLabelCount(response.getChart().getX().getValues().size());
            }
            // The formatter turns positions into labels by index into xValues; a position past the
            // end shows an empty label.
            XAxisValueFormat xAxisFormatter = new XAxisValueFormat(xValues);
            chartLine.getXAxis().setValueFormatter(xAxisFormatter);

            // Existing sets get their entries replaced in place. The second set is touched only
            // when present, since a single-series selection creates data with one set.
            if (null != chartLine.getData() && ((LineData) chartLine.getData()).getDataSetCount() > 0) {
                LineDataSet set1 = (LineDataSet) ((LineData) chartLine.getData()).getDataSetByIndex(0);
                set1.setValues(yValues);
                if (((LineData) chartLine.getData()).getDataSetCount() > 1) {
                    LineDataSet set2 = (LineDataSet) ((LineData) chartLine.getData()).getDataSetByIndex(1);
                    set2.setValues(yValues2);
                }

                ((LineData) chartLine.getData()).notifyDataChanged();
                // Tells the chart that its data changed so it recomputes its ranges before the
                // next draw.
                chartLine.notifyDataSetChanged();
            } else {
                // create a dataset and give it a type
                LineDataSet set1 = new LineDataSet(yValues, "DataSet 1");
                // Both sets use the left axis, the only enabled y axis, and differ only in
                // circle-hole color.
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

                // Both series are shown by default; LINE_1 keeps only the Uv set and LINE_2 only
                // the Pv set.
                LineData data = new LineData(set1, set2);
                if (TextUtils.equals(lineType, LINE_1)) {
                    data = new LineData(set1);
                } else if (TextUtils.equals(lineType, LINE_2)) {
                    data = new LineData(set2);
                }
                data.setValueTextColor(Color.WHITE);
                data.setValueTextSize(9f);
                // Point values are hidden, so the text color and size above only take effect if
                // values are turned on.
                data.setDrawValues(false);
                // set data
                chartLine.setData(data);
                // 设置显示x轴坐标为6个点
                chartLine.setVisibleXRange(6f, 6f);
                // Redraws with the new data. With the visible x range fixed at six units, longer
                // series are reached by dragging.
                chartLine.invalidate();
            }
        }
    }

    @Override
    public void onError(int code, String msg) {

    }

    /**
     * The period tabs reload through changeTime. The visitor and browse rows only toggle lineType
     * and redraw from the cached response, so no request is made.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_flow_day) {
            UriDispatcher.getInstance().dispatch(getActivity(), "flylamp://statisticsFlowDay");
        } else if (view.getId() == R.id.ll_flow_month) {
            UriDispatcher.getInstance().dispatch(getActivity(), "flylamp://statisticsFlowMonth");
        } else if (view.getId() == R.id.ll_browse_rank) {
            UriDispatcher.getInstance().dispatch(getActivity(), "flylamp://statisticsBrowseRank");
        } else if (view.getId() == R.id.ll_browse_area) {
            UriDispatcher.getInstance().dispatch(getActivity(), "flylamp://statisticsBrowseArea");
        } else if (view.getId() == R.id.ll_goods) {
            UriDispatcher.getInstance().dispatch(getActivity(), "flylamp://statisticsGoods");
        } else if (view.getId() == R.id.ll_flow_pie) {
            UriDispatcher.getInstance().dispatch(getActivity(), "flylamp://statisticsFlowPie");
        } else if (view.getId() == R.id.tv_week) {
            changeTime(TIME_WEEK);
        } else if (view.getId() == R.id.tv_month) {
            changeTime(TIME_MONTH);
        } else if (view.getId() == R.id.tv_season) {
            changeTime(TIME_SEASON);
        } else if (view.getId() == R.id.ll_visitor) {
            // lineType has to be updated before refreshChartLine reads it to pick the series.
            changeLineType(LINE_1);
            refreshChartLine(response);
        } else if (view.getId() == R.id.ll_browse) {
            changeLineType(LINE_2);
            refreshChartLine(response);
        }
    }

    /**
     * Toggles the line choice: choosing the current line again resets lineType to null so both
     * lines return; any other choice is stored and its row selected. Example: visitor, then
     * visitor again, goes LINE_1 then null; visitor then browse goes LINE_1 then LINE_2.
     */
    private void changeLineType(String lineType) {
        if (null != chartLine.getData() && ((LineData) chartLine.getData()).getDataSetCount() > 0) {
            ((LineData) chartLine.getData()).clearValues();
        }
        // Both rows are deselected first, so at most one stays selected.
        llVisitor.setSelected(false);
        llBrowse.setSelected(false);
        if (TextUtils.equals(lineType, this.lineType)) {
            this.lineType = null;
        } else {
            this.lineType = lineType;
            if (TextUtils.equals(lineType, LINE_1)) {
                llVisitor.setSelected(true);
            } else if (TextUtils.equals(lineType, LINE_2)) {
                llBrowse.setSelected(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the label list before the base teardown. The formatter still refers to the
        // emptied list, so any later label request returns empty text.
        releaseXValues();
        super.onDestroy();
    }

    /**
     * Empties the list and drops the reference; the null check makes a second call do nothing.
     */
    public void releaseXValues() {
        if (null != xValues) {
            xValues.clear();
            xValues = null;
        }
    }
}
