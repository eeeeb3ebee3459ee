package com.renvatra.flyseller.statistics.flow;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class XAxisValueFormat implements IAxisValueFormatter {

    /** The labels of the StatisticsFlowFragment whose chart this formats. */
    private final List<String> xValues;

    public XAxisValueFormat(List<String> xValues) {
        this.xValues = xValues;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Positions map to labels by index. With labels [Mon, Tue], 1 gives "Tue" and 5 gives "".
        int iValue = (int) value;
        // "value" represents the position of the label on the axis (x or y)
        return null != xValues ? (xValues.size() > iValue ? String.valueOf(xValues.get(iValue)) : "") : String.valueOf(iValue);
    }
}
