// Stand-in for Android-PickerView (no registry serves it): the bottom dialog that
// OptionsPickerView and TimePickerView show. Built in code: a bar with cancel, title and confirm,
// and NumberPicker columns below it.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * A dialog at the bottom of the screen with picker columns; confirm hands on, cancel just closes.
 */
class PickerDialog {

    final TextView cancelButton;
    final TextView titleView;
    final TextView submitButton;
    final LinearLayout titleBar;
    final LinearLayout columns;
    private final Dialog dialog;

    PickerDialog(Context context) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());

        titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        cancelButton = barText(context, "取消", padding);
        titleView = barText(context, "", padding);
        titleView.setGravity(Gravity.CENTER);
        submitButton = barText(context, "确定", padding);
        titleBar.addView(cancelButton);
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        titleBar.addView(submitButton);

        columns = new LinearLayout(context);
        columns.setBackgroundColor(Color.WHITE);
        columns.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private static TextView barText(Context context, String text, int padding) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /**
     * Adds a column of the numbers min..max, starting on value (kept within min..max).
     */
    NumberPicker addColumn(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(columns.getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, value)));
        picker.setWrapSelectorWheel(false);
        columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /**
     * Adds a column showing the labels, starting on index selected (kept within the labels).
     */
    NumberPicker addColumn(String[] labels, int selected) {
        NumberPicker picker = addColumn(0, labels.length - 1, selected);
        picker.setDisplayedValues(labels);
        return picker;
    }

    /**
     * Shows the dialog; a tap on confirm closes it and then runs onSubmit with the confirm button.
     */
    void show(final View.OnClickListener onSubmit) {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSubmit.onClick(v);
            }
        });
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
