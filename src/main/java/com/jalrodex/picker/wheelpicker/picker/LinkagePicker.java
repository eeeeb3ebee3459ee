package com.jalrodex.picker.wheelpicker.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Collections;
import java.util.List;

/**
 * Picks a first item and then one of its second items: secondItems.get(i) lists the second items
 * of firstItems.get(i), and the second column follows the first.
 */
public class LinkagePicker extends WheelPicker {

    private List<String> firstItems;
    private List<? extends List<String>> secondItems;
    private int selectedFirst;
    private int selectedSecond;
    private NumberPicker firstColumn;
    private NumberPicker secondColumn;
    private OnLinkageListener onLinkageListener;

    public LinkagePicker(Activity activity, List<String> firstItems, List<? extends List<String>> secondItems) {
        super(activity);
        this.firstItems = firstItems;
        this.secondItems = secondItems;
    }

    /**
     * Selects the first item and, under it, the second item; an item not found selects the top.
     */
    public void setSelectedItem(String first, String second) {
        selectedFirst = Math.max(0, firstItems.indexOf(first));
        selectedSecond = Math.max(0, secondOf(selectedFirst).indexOf(second));
    }

    public void setOnLinkageListener(OnLinkageListener onLinkageListener) {
        this.onLinkageListener = onLinkageListener;
    }

    @Override
    protected void addColumns(LinearLayout row) {
        firstColumn = addColumn(row, null);
        secondColumn = addColumn(row, null);
        setValues(firstColumn, firstItems.toArray(new String[0]), selectedFirst);
        setValues(secondColumn, secondOf(firstColumn.getValue()).toArray(new String[0]), selectedSecond);
        firstColumn.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setValues(secondColumn, secondOf(newVal).toArray(new String[0]), 0);
            }
        });
    }

    @Override
    protected void onSubmit() {
        if (onLinkageListener != null && !firstItems.isEmpty()) {
            onLinkageListener.onPicked(valueOf(firstColumn), valueOf(secondColumn), null);
        }
    }

    private List<String> secondOf(int firstIndex) {
        if (firstIndex < secondItems.size() && secondItems.get(firstIndex) != null) {
            return secondItems.get(firstIndex);
        }
        return Collections.emptyList();
    }

    public interface OnLinkageListener {
        /**
         * third is always null: this picker has two columns.
         */
        void onPicked(String first, String second, String third);
    }
}
