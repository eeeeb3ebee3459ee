// Stand-in for MPAndroidChart (no registry serves it): the data of a line chart.
package com.github.mikephil.charting.data;

import java.util.Arrays;

/**
 * The lines of a line chart.
 */
public class LineData extends ChartData<LineDataSet> {

    public LineData(LineDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }
}
