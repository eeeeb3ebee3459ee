// Stand-in for MPAndroidChart (no registry serves it): shows values as percentages.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/**
 * A value as a percentage with one decimal, e.g. 12.5f gives "12.5 %".
 */
public class PercentFormatter implements IValueFormatter {

    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
