/*
 * Shows a donut-style pie chart with three period tabs: week, month and season. onCreate reads the
 * screen width, binds the tabs, configures the chart and then selects the week tab. Each tab
 * change records a period code, marks only that tab as selected and asks the presenter to load
 * data for that code. The presenter sends the code as the periodType request parameter and reports
 * back through onLoadSuccess or onError.
 */
package com.renvatra.flyseller.statistics.flowPie;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.renvatra.flyseller.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.ScreenUtils;

import java.util.ArrayList;

/**
 * 流量扇形图界面
 */
public class StatisticsFlowPieActivity extends BaseMvpActivity<IStatisticsFlowPieView, StatisticsFlowPiePresenter> implements IStatisticsFlowPieView, View.OnClickListener {

    private static final int[] colorArray = {
            ColorTemplate.rgb("#8dd06b"), ColorTemplate.rgb("#fc7257"),
            ColorTemplate.rgb("#e7551d"), ColorTemplate.rgb("#265d7b")
    };
    /**
     * Period codes held in time and passed unchanged to the presenter; onClick maps each tab to
     * one of them.
     */
    private static final String TIME_WEEK = "1";
    private static final String TIME_MONTH = "2";
    private static final String TIME_SEASON = "3";

    /**
     * Set to this at the start of onCreate; generateCenterSpannableText reads resources through
     * it, so it must be assigned before initCHartPieView runs.
     */
    private StatisticsFlowPieActivity context;

    /**
     * Currently selected period code, null until the first changeTime call, which lets the week
     * selection in onCreate pass the change check and start the first load.
     */
    private String time;

    /**
     * Screen width in pixels, read once in onCreate and used only to size the chart height.
     */
    private int screenWidth;

    private PieChart chartPie;
    private TextView tvWeek;
    private TextView tvMonth;
    private TextView tvSeason;



    @Override
    protected int getLayoutId() {
        return R.layout.statistics_activity_flow_pie;
    }

    @NonNull
    @Override
    public StatisticsFlowPiePresenter createPresenter() {
        return new StatisticsFlowPiePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the tabs must be bound before changeTime marks one selected, and
        // changeTime starts the first load, so the chart is configured before any data is
        // requested.
        super.onCreate(savedInstanceState);

        context = this;

        screenWidth = ScreenUtils.instance(this).getScreenWidth();

        initView();

        initCHartPieView();

        changeTime(TIME_WEEK);
    }

    private void initView() {
        setTitle("流量扇形图");

        tvWeek = (TextView) findViewById(R.id.tv_week);
        tvWeek.setOnClickListener(this);
        tvMonth = (TextView) findViewById(R.id.tv_month);
        tvMonth.setOnClickListener(this);
        tvSeason = (TextView) findViewById(R.id.tv_season);
        tvSeason.setOnClickListener(this);
    }



    /**
     * 刷新数据
     */
    private void refreshData() {
        // Requests data for the period in time; changeTime calls this only after time has been
        // updated.
        presenter.loadData(time);
    }

    /**
     * Unmarks all three tabs so changeTime can then mark exactly one.
     */
    private void clearSelectedTime() {
        tvWeek.setSelected(false);
        tvMonth.setSelected(false);
        tvSeason.setSelected(false);
    }

    /**
     * Does nothing when newTime equals the current period, so tapping the selected tab does not
     * reload. Example: with time "1", tapping month passes "2", which differs, so the tabs are
     * cleared, time becomes "2", the month tab is marked and data for "2" is requested.
     */
    private void changeTime(String newTime) {
        // TextUtils.equals treats null against a string as different, so the first call, while
        // time is still null, always proceeds.
        if (!TextUtils.equals(newTime, time)) {
            clearSelectedTime();

            // 记录当前的时间
            time = newTime;

            if (TextUtils.equals(newTime, TIME_WEEK)) {
                tvWeek.setSelected(true);
            } else if (TextUtils.equals(newTime, TIME_MONTH)) {
                tvMonth.setSelected(true);
            } else if (TextUtils.equals(newTime, TIME_SEASON)) {
                tvSeason.setSelected(true);
            } else {
                // An unknown code is replaced, so after a change time always holds one of the
                // three codes and the week tab is marked.
                time = TIME_WEEK;
                tvWeek.setSelected(true);
            }
            refreshData();
        }
    }

    private void initCHartPieView() {
        chartPie = (PieChart) findViewById(R.id.chart_pie);
        // Height is three fifths of the screen width; the multiplication runs before the integer
        // division, e.g. 1080 * 3 / 5 = 648 px.
        chartPie.getLayoutParams().height = screenWidth * 3 / 5;

        // 隐藏图例
        chartPie.getLegend().setEnabled(false);

        // 不绘制entry标签
        chartPie.setDrawEntryLabels(false);

        // 设置显示百分比值
        chartPie.setUsePercentValues(true);

        chartPie.getDescription().setEnabled(false);

        // 设置偏移的默认值
        chartPie.setExtraOffsets(20.0F, 0.0F, 20.0F, 0.0F);


        // 设置内部文本
        chartPie.setDrawCenterText(true);

        // 设置中心文本内容
        chartPie.setCenterText(generateCenterSpannableText("0"));

        // 设置是否启用空心
        chartPie.setDrawHoleEnabled(true);
        chartPie.setHoleColor(Color.WHITE);
        // Hole and ring radii are percentages of the pie radius: the hole covers 50%, and a white
        // ring with alpha 110 of 255 shows between 50% and 58%.
        chartPie.setHoleRadius(50.0F);
        chartPie.setTransparentCircleColor(Color.WHITE);
        chartPie.setTransparentCircleAlpha(110);
        chartPie.setTransparentCircleRadius(58.0F);

        // Start angle of 0 degrees; because rotation is disabled below, slices stay at this angle.
        chartPie.setRotationAngle(0.0F);

        // 设置是否可以旋转
        chartPie.setRotationEnabled(false);

        // 设置是否在点击图表时高亮显示图表数据
        chartPie.setHighlightPerTapEnabled(false);

        // 启用时间动画
        chartPie.animateY(400, Easing.EasingOption.EaseInOutQuad);

    }


    /**
     * 生成中心文本
     *
     * @param value
     * @return
     */
    private SpannableString generateCenterSpannableText(String value) {

        // The first two characters are the heading and everything from index 2, the line break
        // plus the value, is the number. Example: value "0" gives a 4-character string, so 0 to 2
        // is drawn at 1.5x and 2 to 4 at 1.8x, with one colour span over all 4.
        SpannableString s = new SpannableString("总计\n" + value);
        s.setSpan(new RelativeSizeSpan(1.5f), 0, 2, 0);
        s.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_common_text)), 0, s.length(), 0);
        s.setSpan(new RelativeSizeSpan(1.8f), 2, s.length(), 0);
        return s;
    }

    /**
     * 刷新chartpie的数据
     */
    private void refreshDataPie() {
        chartPie.setVisibility(View.INVISIBLE);
        chartPie.setVisibility(View.VISIBLE);

        // The data set keeps the entries list it is given, and the colour list receives one holo
        // blue entry, which the chart reuses for every slice.
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        PieDataSet dataSet = new PieDataSet(entries, "图例");

        // 设置entry之间的空间
        dataSet.setSliceSpace(0f);

        dataSet.setSelectionShift(5f);

        // 设置是否显示数值
        dataSet.setDrawValues(false);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);


        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        // setUsePercentValues already turns values into percentages and this formatter adds the
        // percent sign, though values are not drawn while setDrawValues is false.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        chartPie.setData(data);

        // 取消所有的高亮显示
        chartPie.highlightValues(null);
        // Clearing highlights just before drops any selection left over from the old data;
        // invalidate then redraws with the new set.
        chartPie.invalidate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Maps each tab id to its period code; changeTime ignores a tap on the tab already
        // selected.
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
            default:
                break;
        }
    }

    @Override
    public void onLoadSuccess(StatisticsFlowPieBean response, boolean remain) {

    }

    @Override
    public void onError(int errorCode, String message) {

    }
}
