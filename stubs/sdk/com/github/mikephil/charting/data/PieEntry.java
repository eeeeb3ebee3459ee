// Stand-in for MPAndroidChart (no registry serves it): one slice of a pie chart.
package com.github.mikephil.charting.data;

/**
 * A slice whose size is its value; the slices of a set lie in the order they were added.
 */
public class PieEntry extends Entry {

    public PieEntry(float value) {
        super(0f, value);
    }
}
