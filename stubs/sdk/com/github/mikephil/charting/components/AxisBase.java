// Stand-in for MPAndroidChart (no registry serves it): the settings of a chart axis, kept as given.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * An axis: its line, grid, labels and range. Sizes are in dp, text sizes in sp.
 */
public abstract class AxisBase extends ComponentBase {

    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private int axisLineColor;
    private float axisLineWidth;
    private DashPathEffect axisLineDashPathEffect;
    private int gridColor;
    private float gridLineWidth;
    private DashPathEffect gridDashPathEffect;
    private int textColor;
    private float textSize;
    private float xOffset;
    private Float axisMinimum;
    private float spaceMin;
    private float granularity;
    private int labelCount;
    private IAxisValueFormatter valueFormatter;

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public void setAxisLineColor(int axisLineColor) {
        this.axisLineColor = axisLineColor;
    }

    public void setAxisLineWidth(float axisLineWidth) {
        this.axisLineWidth = axisLineWidth;
    }

    public void setAxisLineDashedLine(DashPathEffect effect) {
        this.axisLineDashPathEffect = effect;
    }

    /**
     * Makes the axis line dashed: lineLength drawn, spaceLength left out, starting at phase.
     */
    public void enableAxisLineDashedLine(float lineLength, float spaceLength, float phase) {
        this.axisLineDashPathEffect = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
    }

    public boolean isAxisLineDashedLineEnabled() {
        return axisLineDashPathEffect != null;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    public void setGridLineWidth(float gridLineWidth) {
        this.gridLineWidth = gridLineWidth;
    }

    public void setGridDashedLine(DashPathEffect effect) {
        this.gridDashPathEffect = effect;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    /**
     * The lowest value of the axis, instead of the data's lowest.
     */
    public void setAxisMinimum(float axisMinimum) {
        this.axisMinimum = axisMinimum;
    }

    /**
     * Extra room before the lowest value, in axis units.
     */
    public void setSpaceMin(float spaceMin) {
        this.spaceMin = spaceMin;
    }

    /**
     * The smallest step between two labels, in axis units.
     */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setLabelCount(int labelCount) {
        this.labelCount = labelCount;
    }

    /**
     * Makes the labels of the axis values.
     */
    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
