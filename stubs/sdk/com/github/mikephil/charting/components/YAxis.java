// Stand-in for MPAndroidChart (no registry serves it): a chart's y axis.
package com.github.mikephil.charting.components;

/**
 * A vertical axis, on the left or the right of the chart.
 */
public class YAxis extends AxisBase {

    /**
     * The y axis a data set is measured on.
     */
    public enum AxisDependency {
        LEFT
    }

    private boolean drawZeroLine;
    private int zeroLineColor;

    /**
     * Whether a line is drawn at the value 0.
     */
    public void setDrawZeroLine(boolean drawZeroLine) {
        this.drawZeroLine = drawZeroLine;
    }

    public void setZeroLineColor(int zeroLineColor) {
        this.zeroLineColor = zeroLineColor;
    }
}
