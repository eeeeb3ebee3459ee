// Stand-in for MPAndroidChart (no registry serves it): the data sets of a chart, with their x range.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The data sets a chart shows and how their values are written.
 */
public abstract class ChartData<S extends DataSet<? extends Entry>> {

    private final List<S> dataSets;
    private float xMin;
    private float xMax;
    private int valueTextColor;
    private float valueTextSize;
    private IValueFormatter valueFormatter;

    protected ChartData(List<S> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
        notifyDataChanged();
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public S getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /**
     * Works out the x range again after entries were changed.
     */
    public void notifyDataChanged() {
        boolean first = true;
        xMin = 0f;
        xMax = 0f;
        for (S set : dataSets) {
            for (Entry entry : set.entries) {
                if (first || entry.getX() < xMin) {
                    xMin = entry.getX();
                }
                if (first || entry.getX() > xMax) {
                    xMax = entry.getX();
                }
                first = false;
            }
        }
    }

    /**
     * Removes all data sets.
     */
    public void clearValues() {
        dataSets.clear();
        notifyDataChanged();
    }

    /**
     * The lowest x of all entries; 0 with no entries.
     */
    public float getXMin() {
        return xMin;
    }

    /**
     * The highest x of all entries; 0 with no entries.
     */
    public float getXMax() {
        return xMax;
    }

    /**
     * The entry whose x is nearest to x among the sets that allow selecting, or null when there
     * is none.
     */
    public Entry entryNearest(float x) {
        Entry nearest = null;
        for (S set : dataSets) {
            if (!set.highlightEnabled) {
                continue;
            }
            for (Entry entry : set.entries) {
                if (nearest == null || Math.abs(entry.getX() - x) < Math.abs(nearest.getX() - x)) {
                    nearest = entry;
                }
            }
        }
        return nearest;
    }

    /**
     * Turns the writing of values on or off for every set.
     */
    public void setDrawValues(boolean drawValues) {
        for (S set : dataSets) {
            set.setDrawValues(drawValues);
        }
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    /**
     * Size of the value texts in dp.
     */
    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void setValueFormatter(IValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }
}
