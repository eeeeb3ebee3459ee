package com.jalrodex.picker.wheelpicker.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalrodex.common.util.ScreenUtils;

/**
 * Base of the pickers: a dialog at the bottom of the window with a cancel/confirm bar over a row of
 * NumberPicker columns. Subclasses add the columns and report the pick on confirm.
 */
public abstract class WheelPicker {

    protected Activity activity;
    private int selectedTextColor = Color.BLACK;
    private int lineColor = 0xFFDDDDDD;
    private int cancelTextColor = Color.BLACK;
    private int submitTextColor = Color.BLACK;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    // Stored only: NumberPicker draws every item in one colour (the selected colour) and always
    // shows one item above and below the selected one, so the normal colour and offset change nothing.
    private int normalTextColor = Color.GRAY;
    private int offset = 1;
    private DialogInterface.OnDismissListener onDismissListener;

    public WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setTextColor(int selectedTextColor, int normalTextColor) {
        this.selectedTextColor = selectedTextColor;
        this.normalTextColor = normalTextColor;
    }

    /**
     * Colours the line between the bar and the columns.
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Height of the columns in pixels.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        TextView cancel = barButton("取消", cancelTextColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView submit = barButton("确定", submitTextColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSubmit();
            }
        });
        bar.addView(cancel);
        bar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar);

        View line = new View(activity);
        line.setBackgroundColor(lineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        addColumns(row);
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(onDismissListener);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Adds this picker's columns to the row, filled from its current selection.
     */
    protected abstract void addColumns(LinearLayout row);

    /**
     * Runs on confirm and hands the chosen values to the listener.
     */
    protected abstract void onSubmit();

    /**
     * Adds one column, followed by its label when the label is not empty.
     */
    protected NumberPicker addColumn(LinearLayout row, String label) {
        NumberPicker column = new NumberPicker(activity);
        column.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            column.setTextColor(selectedTextColor);
        }
        row.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (label != null && label.length() > 0) {
            TextView labelView = new TextView(activity);
            labelView.setText(label);
            labelView.setTextColor(selectedTextColor);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.addView(labelView);
        }
        return column;
    }

    /**
     * Shows the values in the column with the given index selected. An empty list shows one blank
     * item.
     */
    protected static void setValues(NumberPicker column, String[] values, int index) {
        if (values.length == 0) {
            values = new String[]{""};
        }
        column.setDisplayedValues(null);
        column.setMinValue(0);
        column.setMaxValue(values.length - 1);
        column.setDisplayedValues(values);
        column.setValue(Math.max(0, Math.min(index, values.length - 1)));
        // Set after the range: older NumberPickers reset it whenever the range changes.
        column.setWrapSelectorWheel(false);
    }

    /**
     * The item that the column shows selected.
     */
    protected static String valueOf(NumberPicker column) {
        return column.getDisplayedValues()[column.getValue()];
    }

    private TextView barButton(String text, int color) {
        TextView button = new TextView(activity);
        int padding = ScreenUtils.dp2px(15);
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return button;
    }
}
