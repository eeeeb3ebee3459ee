// Stand-in for MPAndroidChart (no registry serves it): a selected value of a chart.
package com.github.mikephil.charting.highlight;

/**
 * Where a selected value sits: its x and y.
 */
public class Highlight {

    private final float x;
    private final float y;

    public Highlight(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
