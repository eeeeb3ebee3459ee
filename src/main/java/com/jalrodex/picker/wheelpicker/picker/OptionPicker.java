package com.jalrodex.picker.wheelpicker.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Picks one item of a list.
 */
public class OptionPicker extends WheelPicker {

    private List<String> items;
    private int selectedIndex;
    private NumberPicker column;
    private OnOptionPickListener onOptionPickListener;

    public OptionPicker(Activity activity, List<String> items) {
        super(activity);
        this.items = items;
    }

    /**
     * An index outside the list selects the nearest end.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Selects the first item equal to the given one; an item not in the list changes nothing.
     */
    public void setSelectedItem(String item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            selectedIndex = index;
        }
    }

    public void setOnOptionPickListener(OnOptionPickListener onOptionPickListener) {
        this.onOptionPickListener = onOptionPickListener;
    }

    @Override
    protected void addColumns(LinearLayout row) {
        column = addColumn(row, null);
        setValues(column, items.toArray(new String[0]), selectedIndex);
    }

    @Override
    protected void onSubmit() {
        // An empty list shows a blank item, which is no pick.
        if (onOptionPickListener != null && !items.isEmpty()) {
            onOptionPickListener.onOptionPicked(column.getValue(), valueOf(column));
        }
    }

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }
}
