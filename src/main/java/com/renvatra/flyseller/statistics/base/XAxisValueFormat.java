/*
 * Turns a chart x-axis position into its label from the static list StatisticsBaseAdapter.xValues.
 */
package com.renvatra.flyseller.statistics.base;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class XAxisValueFormat implements IAxisValueFormatter {
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The cast truncates, so 2.7 reads index 2. With three labels, 4.0 gives "", and a null
        // list gives the number itself, "4".
        int iValue = (int) value;
        return StatisticsBaseAdapter.xValues != null ? StatisticsBaseAdapter.xValues.size() > iValue ? String.valueOf(StatisticsBaseAdapter.xValues.get(iValue)) : "" : String.valueOf(iValue);
    }

}
