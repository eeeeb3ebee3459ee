// Stand-in for MPAndroidChart (no registry serves it): a series of entries and how it looks.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of one series, its label and its look.
 */
public abstract class DataSet<E extends Entry> {

    List<E> entries;
    boolean highlightEnabled = true;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;
    private int highLightColor;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    protected DataSet(List<E> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /**
     * Replaces the entries; ChartData.notifyDataChanged then brings the data's range up to date.
     */
    public void setValues(List<E> entries) {
        this.entries = entries;
    }

    /**
     * One colour for the whole series.
     */
    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    /**
     * Colours used in turn, one per entry.
     */
    public void setColors(int... colors) {
        this.colors.clear();
        for (int color : colors) {
            this.colors.add(color);
        }
    }

    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void setHighLightColor(int highLightColor) {
        this.highLightColor = highLightColor;
    }

    /**
     * Whether a tap can select this series' entries.
     */
    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    public void setAxisDependency(YAxis.AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }
}
