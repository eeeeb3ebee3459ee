// Stand-in for Android-PickerView (no registry serves it): a one-column picker of texts in a
// bottom dialog. Confirm calls the select listener with the chosen index.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Picks one of a list of texts. Set the list with setPicker and the first shown entry with
 * setSelectOptions (in either order), then show.
 */
public class OptionsPickerView {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<String> items;
    private int selected;

    private OptionsPickerView(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
    }

    public void setPicker(List<String> items) {
        this.items = items;
    }

    /**
     * The index shown first; out-of-range indexes are kept within the list.
     */
    public void setSelectOptions(int option1) {
        this.selected = option1;
    }

    /**
     * Opens the dialog. With no entries there is nothing to pick, and confirm only closes it.
     */
    public void show() {
        PickerDialog dialog = new PickerDialog(context);
        final NumberPicker column = items == null || items.isEmpty() ? null
                : dialog.addColumn(items.toArray(new String[0]), selected);
        dialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (column != null) {
                    listener.onOptionsSelect(column.getValue(), 0, 0, v);
                }
            }
        });
    }

    /**
     * Told the chosen index; there is one column, so options2 and options3 are always 0.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
