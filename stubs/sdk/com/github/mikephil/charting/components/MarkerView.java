// Stand-in for MPAndroidChart (no registry serves it): the box shown at a selected value, made from a layout.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;

/**
 * A view made from a layout resource, shown by a chart at the value that is selected.
 * Subclasses fill its views.
 */
public class MarkerView extends RelativeLayout {

    private Chart<?> chart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /**
     * The chart that shows this marker.
     */
    public void setChartView(Chart<?> chart) {
        this.chart = chart;
    }
}
