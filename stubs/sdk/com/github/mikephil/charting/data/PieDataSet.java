// Stand-in for MPAndroidChart (no registry serves it): the slices of a pie chart.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The slices of a pie, and where their values are written. Sizes are in dp.
 */
public class PieDataSet extends DataSet<PieEntry> {

    /**
     * Where a slice's value is written.
     */
    public enum ValuePosition {
        OUTSIDE_SLICE
    }

    private float sliceSpace;
    private float selectionShift;
    private float valueLinePart1OffsetPercentage;
    private float valueLinePart1Length;
    private float valueLinePart2Length;
    private ValuePosition yValuePosition = ValuePosition.OUTSIDE_SLICE;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    /**
     * Gap between slices.
     */
    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    /**
     * How far a selected slice moves out.
     */
    public void setSelectionShift(float selectionShift) {
        this.selectionShift = selectionShift;
    }

    /**
     * Where the line to an outside value starts, in percent of the radius.
     */
    public void setValueLinePart1OffsetPercentage(float percentage) {
        this.valueLinePart1OffsetPercentage = percentage;
    }

    /**
     * Lengths of the two parts of the line to an outside value, as parts of the radius.
     */
    public void setValueLinePart1Length(float length) {
        this.valueLinePart1Length = length;
    }

    public void setValueLinePart2Length(float length) {
        this.valueLinePart2Length = length;
    }

    public void setYValuePosition(ValuePosition yValuePosition) {
        this.yValuePosition = yValuePosition;
    }
}
