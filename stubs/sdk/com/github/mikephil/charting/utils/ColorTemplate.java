// Stand-in for MPAndroidChart (no registry serves it): colour helpers.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Colours for charts.
 */
public class ColorTemplate {

    /**
     * The Holo theme's light blue, #33B5E5.
     */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }

    /**
     * The colour of a hex text such as "#8dd06b", fully opaque.
     */
    public static int rgb(String hex) {
        return Color.parseColor(hex);
    }
}
