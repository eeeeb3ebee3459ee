// Stand-in for MPAndroidChart (no registry serves it). Its charts are plain Views that keep the data and the
// settings they are given and draw nothing else; a tap can select an entry and tell the listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * A chart of data T: its data, legend, description, marker and selection. Offsets are in dp.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    boolean touchEnabled = true;
    boolean highlightPerTapEnabled = true;
    private T data;
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final float[] extraOffsets = new float[4];
    private boolean dragDecelerationEnabled = true;
    private OnChartValueSelectedListener selectionListener;
    private MarkerView marker;
    private Highlight[] highlighted;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows this data; any selection is dropped.
     */
    public void setData(T data) {
        this.data = data;
        this.highlighted = null;
        invalidate();
    }

    public T getData() {
        return data;
    }

    /**
     * Called after the data changed; the data's own notifyDataChanged has brought its range up
     * to date, so the chart only redraws.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    /**
     * Room kept free around the chart: left, top, right, bottom.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    /**
     * Whether the chart reacts to touches at all.
     */
    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    /**
     * Whether a tap selects the entry under it.
     */
    public void setHighlightPerTapEnabled(boolean highlightPerTapEnabled) {
        this.highlightPerTapEnabled = highlightPerTapEnabled;
    }

    public void setDragDecelerationEnabled(boolean dragDecelerationEnabled) {
        this.dragDecelerationEnabled = dragDecelerationEnabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    /**
     * The view shown at a selected entry.
     */
    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    /**
     * Sets the selected values; null selects nothing.
     */
    public void highlightValues(Highlight[] highlights) {
        this.highlighted = highlights;
        invalidate();
    }

    /**
     * Would draw the chart growing along x over the given milliseconds; as nothing is drawn, it
     * only asks for a redraw.
     */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /**
     * Would draw the chart growing along y; as nothing is drawn, it only asks for a redraw.
     */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    /**
     * Selects the entry, or nothing when it is null, and tells the listener.
     */
    void select(Entry entry) {
        if (entry == null) {
            highlightValues(null);
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
        } else {
            Highlight highlight = new Highlight(entry.getX(), entry.getY());
            highlightValues(new Highlight[] {highlight});
            if (selectionListener != null) {
                selectionListener.onValueSelected(entry, highlight);
            }
        }
    }
}
