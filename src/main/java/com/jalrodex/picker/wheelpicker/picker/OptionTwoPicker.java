/*
 * Holds two item arrays, their starting indices and their labels until show() builds the dialog;
 * addColumns then lays out column one with its label and column two with its label, and confirm
 * hands the listener each column's index and shown item together.
 */
package com.jalrodex.picker.wheelpicker.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Picks one item in each of two independent lists, each column with an optional label after it.
 */
public class OptionTwoPicker extends WheelPicker {

    private String[] items1;
    private String[] items2;
    private int selectedIndex1;
    private int selectedIndex2;
    private String label1;
    private String label2;
    private NumberPicker column1;
    private NumberPicker column2;
    private OnOptionPickListener onOptionPickListener;

    public OptionTwoPicker(Activity activity, String[] items1, String[] items2) {
        super(activity);
        this.items1 = items1;
        this.items2 = items2;
    }

    /**
     * Turns each list into an array once, here, so later changes to the lists do not reach the
     * columns.
     */
    public OptionTwoPicker(Activity activity, List<String> items1, List<String> items2) {
        this(activity, items1.toArray(new String[0]), items2.toArray(new String[0]));
    }

    /**
     * Read only when the dialog is built, so set it before show(); setValues clamps it, e.g. 7
     * with three items selects index 2.
     */
    public void setSelectedIndex1(int selectedIndex1) {
        this.selectedIndex1 = selectedIndex1;
    }

    public void setSelectedIndex2(int selectedIndex2) {
        this.selectedIndex2 = selectedIndex2;
    }

    public void setLabel1(String label1) {
        this.label1 = label1;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public void setOnOptionPickListener(OnOptionPickListener onOptionPickListener) {
        this.onOptionPickListener = onOptionPickListener;
    }

    @Override
    protected void addColumns(LinearLayout row) {
        // A null or empty label adds no text after the column.
        column1 = addColumn(row, label1);
        setValues(column1, items1, selectedIndex1);
        column2 = addColumn(row, label2);
        setValues(column2, items2, selectedIndex2);
    }

    @Override
    protected void onSubmit() {
        if (onOptionPickListener != null) {
            // Each index is the column's position, from 0 to one less than its array's length.
            onOptionPickListener.onOptionPicked(column1.getValue(), valueOf(column1), column2.getValue(), valueOf(column2));
        }
    }

    public interface OnOptionPickListener {
        void onOptionPicked(int index1, String item1, int index2, String item2);
    }
}
