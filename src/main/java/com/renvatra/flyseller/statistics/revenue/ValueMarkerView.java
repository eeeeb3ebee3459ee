package com.renvatra.flyseller.statistics.revenue;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 * The box that the revenue chart shows at a selected point, made from layoutResource.
 */
public class ValueMarkerView extends MarkerView {

    public ValueMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
