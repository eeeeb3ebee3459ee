// Stand-in for MPAndroidChart (no registry serves it): a series of a line chart.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * A line through its entries, with a circle at each one. Sizes are in dp.
 */
public class LineDataSet extends DataSet<Entry> {

    private int circleColor;
    private float circleRadius;
    private boolean drawCircleHole;
    private int circleHoleColor;
    private float lineWidth;
    private int fillColor;
    private int fillAlpha;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void setDrawCircleHole(boolean drawCircleHole) {
        this.drawCircleHole = drawCircleHole;
    }

    public void setCircleColorHole(int circleHoleColor) {
        this.circleHoleColor = circleHoleColor;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    /**
     * Opacity of the fill under the line, 0 to 255.
     */
    public void setFillAlpha(int fillAlpha) {
        this.fillAlpha = fillAlpha;
    }
}
