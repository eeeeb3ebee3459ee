// Stand-in for MPAndroidChart (no registry serves it): the part that line and bar charts share: their
// axes and how they may be moved. A tap selects the entry in the column under it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

/**
 * A chart with an x axis and two y axes. The width shows the x range in equal columns, one per
 * x step: the whole data range, or the visible range when one is set.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean highlightPerDragEnabled = true;
    private boolean drawBorders;
    private boolean drawGridBackground;
    private float visibleXRange;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    /**
     * Turns zooming on or off along both axes.
     */
    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleXEnabled = scaleEnabled;
        this.scaleYEnabled = scaleEnabled;
    }

    public void setScaleXEnabled(boolean scaleXEnabled) {
        this.scaleXEnabled = scaleXEnabled;
    }

    public void setScaleYEnabled(boolean scaleYEnabled) {
        this.scaleYEnabled = scaleYEnabled;
    }

    public void setPinchZoom(boolean pinchZoom) {
        this.pinchZoom = pinchZoom;
    }

    public void setHighlightPerDragEnabled(boolean highlightPerDragEnabled) {
        this.highlightPerDragEnabled = highlightPerDragEnabled;
    }

    public void setDrawBorders(boolean drawBorders) {
        this.drawBorders = drawBorders;
    }

    public void setDrawGridBackground(boolean drawGridBackground) {
        this.drawGridBackground = drawGridBackground;
    }

    /**
     * How many x steps the width shows at least and at most; the chart shows maxXRange of them.
     */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        this.visibleXRange = maxXRange;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || getData() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && highlightPerTapEnabled && getWidth() > 0) {
            T data = getData();
            float columns = visibleXRange > 0 ? visibleXRange : data.getXMax() - data.getXMin() + 1;
            float x = data.getXMin() + (float) Math.floor(event.getX() / getWidth() * columns);
            select(data.entryNearest(x));
        }
        return true;
    }
}
