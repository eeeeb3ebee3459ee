// Stand-in for MPAndroidChart (no registry serves it): makes the text of a data value.
package com.github.mikephil.charting.formatter;

/**
 * Turns a data value into the text shown for it.
 */
public interface IValueFormatter {

    String getFormattedValue(float value);
}
