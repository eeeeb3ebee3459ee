// Stand-in for MPAndroidChart (no registry serves it): the data of a bar chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The bar sets of a bar chart.
 */
public class BarData extends ChartData<BarDataSet> {

    private float barWidth;

    public BarData(List<IBarDataSet> dataSets) {
        super(asBarDataSets(dataSets));
    }

    /**
     * BarDataSet is the only IBarDataSet.
     */
    private static List<BarDataSet> asBarDataSets(List<IBarDataSet> dataSets) {
        List<BarDataSet> sets = new ArrayList<>();
        for (IBarDataSet set : dataSets) {
            sets.add((BarDataSet) set);
        }
        return sets;
    }

    /**
     * Width of a bar in x units, e.g. 0.2f fills a fifth of the room of one x step.
     */
    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }
}
