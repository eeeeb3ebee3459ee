/*
 * Sets up an MPAndroidChart LineChart as a static display. Touch, drag, scaling and zoom are
 * turned off, and the legend, description and right axis are hidden. The left axis keeps only a
 * white zero line from 0 upward. The bottom X axis draws a white line and grid, with labels in a
 * given colour.
 */
package com.renvatra.flyseller.util;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;

public class ChartUtil {
    /**
     * bgDrawable and textColor are resource ids, not colour values; textColor is resolved through
     * the context's resources before it reaches the X axis labels.
     */
    public static void initChartLine(Context context, LineChart chartLine, int bgDrawable, int textColor) {
        chartLine.setTouchEnabled(false);
        chartLine.setClickable(false);
        chartLine.setDragEnabled(false);
        chartLine.setScaleEnabled(false);
        chartLine.setBackgroundResource(bgDrawable);
        chartLine.setHighlightPerDragEnabled(false);
        chartLine.setFilterTouchesWhenObscured(false);
        chartLine.setDragDecelerationEnabled(false);
        chartLine.setPinchZoom(false);
        chartLine.setScaleXEnabled(false);
        chartLine.setScaleYEnabled(false);
        chartLine.setDrawBorders(false);
        chartLine.setDrawGridBackground(false);

        chartLine.getLegend().setEnabled(false);
        chartLine.getAxisRight().setEnabled(false);

        chartLine.getAxisLeft().setEnabled(true);
        chartLine.getAxisLeft().setDrawAxisLine(false);
        chartLine.getAxisLeft().setDrawLabels(false);
        chartLine.getAxisLeft().setDrawZeroLine(true);
        chartLine.getAxisLeft().setZeroLineColor(Color.WHITE);
        // Fixing the left minimum at 0 keeps the white zero line on the bottom edge of the plot
        // when every value is positive.
        chartLine.getAxisLeft().setAxisMinimum(0f);
        chartLine.getAxisLeft().setDrawGridLines(false);

        chartLine.getXAxis().setEnabled(true);
        chartLine.getXAxis().setDrawAxisLine(true);
        chartLine.getXAxis().setDrawGridLines(true);
        chartLine.getXAxis().setAxisLineColor(Color.WHITE);
        chartLine.getXAxis().setGridColor(Color.WHITE);
        chartLine.getXAxis().setTextColor(context.getResources().getColor(textColor));

        chartLine.getDescription().setEnabled(false);
        chartLine.setExtraOffsets(25, -15, 25, 15);
        XAxis xAxis = chartLine.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setXOffset(-15);
        xAxis.setSpaceMin(1f);
        xAxis.setTextSize(12f);
        xAxis.setAxisMinimum(0);
        // Plays a 150 ms animation along X each time the chart is set up this way.
        chartLine.animateX(150);
    }
}
