// Stand-in for MPAndroidChart (no registry serves it): one bar of a bar chart.
package com.github.mikephil.charting.data;

/**
 * A bar of height y at position x.
 */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
