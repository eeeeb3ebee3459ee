/*
 * Supplies the chart's x-axis labels by index, with an empty label past the end of the list and
 * the bare index when there is no list.
 */
package com.renvatra.flyseller.statistics.business;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * Turns a chart x value into its label from its StatisticsBusinessFragment's xValues.
 */
public class XAxisValueFormat implements IAxisValueFormatter {

    /**
     * This is the list object the fragment fills, not a copy, so the fragment's later clear and
     * addAll change the labels returned here.
     */
    private final List<String> xValues;

    public XAxisValueFormat(List<String> xValues) {
        this.xValues = xValues;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The cast drops the fraction, so 2.7 reads label 2. With labels [Mon, Tue], an index of 5
        // yields "".
        int index = (int) value;
        if(xValues!=null){
            if(xValues.size()>index){
                return xValues.get(index)+"";
            }else{
                return "";
            }
        }else{
            return index+"";
        }
    }
}
