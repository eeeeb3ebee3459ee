package com.renvatra.flyseller.statistics.business;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Turns a chart x value into its label from the static StatisticsBusinessFragment.xValues.
 */
public class XAxisValueFormat implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Drops the fraction, so 2.0 gives index 2.
        int index = (int) value;
        if(StatisticsBusinessFragment.xValues!=null){
            if(StatisticsBusinessFragment.xValues.size()>index){
                return StatisticsBusinessFragment.xValues.get(index)+"";
            }else{
                // Returns an empty label for positions past the end of the label list, such as the
                // space after the last point.
                return "";
            }
        }else{
            return index+"";
        }
    }
}
