package com.renvatra.flyseller.statistics.flow;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class XAxisValueFormat implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Positions map to labels by index. With labels [Mon, Tue], 1 gives "Tue" and 5 gives "".
        // Once the shared list is released, the raw index is shown.
        int iValue = (int) value;
        // "value" represents the position of the label on the axis (x or y)
        return null != StatisticsFlowFragment.xValues ? (StatisticsFlowFragment.xValues.size() > iValue ? String.valueOf(StatisticsFlowFragment.xValues.get(iValue)) : "") : String.valueOf(iValue);
    }
}
