package com.renvatra.flyseller.statistics.revenue;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * 设置 X 轴显示数据格式
 */

public class XAxisValueFormat implements IAxisValueFormatter{

    /** The labels of the StatisticsRevenueFragment whose chart this formats. */
    private final List<String> xValues;

    public XAxisValueFormat(List<String> xValues) {
        this.xValues = xValues;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        // The float axis value is cut down to an index; granularity 1 keeps it whole. A position
        // past the labels gives "". For example, with 3 labels, position 5 shows nothing.
        int position = (int) value;

        if (xValues != null) {
            if (xValues.size() > position) {
                return String.valueOf(xValues.get(position));
            } else {
                return "";
            }
        }

        // xValues 为 null 时返回 position
        return String.valueOf(position);
    }
}
