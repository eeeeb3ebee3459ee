package com.jalrodex.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalrodex.common.R;

/**
 * A message with a negative and a positive button. It shows as soon as it is constructed; the
 * callers set the message and buttons afterwards, and a button shows once it is set. The button
 * listeners dismiss the dialog themselves.
 */
public class CommonAlertDialog {

    private final AlertDialog alertDialog;
    private final TextView tvMessage;
    private final TextView tvNegative;
    private final TextView tvPositive;
    private final View buttonLine;

    public CommonAlertDialog(Context context) {
        alertDialog = new AlertDialog.Builder(context).create();
        // show() must come before setContentView: AlertDialog installs its own layout when first
        // shown, which would replace this one.
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.common_alert_dialog_transparent);
        window.setContentView(R.layout.common_dialog_alert);
        tvMessage = window.findViewById(R.id.tv_message);
        tvNegative = window.findViewById(R.id.tv_negative);
        tvPositive = window.findViewById(R.id.tv_positive);
        buttonLine = window.findViewById(R.id.view_button_line);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        tvPositive.setText(text);
        tvPositive.setOnClickListener(listener);
        tvPositive.setVisibility(View.VISIBLE);
        updateButtonLine();
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        tvNegative.setText(text);
        tvNegative.setOnClickListener(listener);
        tvNegative.setVisibility(View.VISIBLE);
        updateButtonLine();
    }

    public void setNegativeTextColor(@ColorInt int color) {
        tvNegative.setTextColor(color);
    }

    /**
     * Shows the dialog again after a dismiss; while it is showing, nothing changes.
     */
    public void show() {
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    public void dismiss() {
        alertDialog.dismiss();
    }

    /**
     * The line between the buttons stands only when both are there.
     */
    private void updateButtonLine() {
        boolean both = tvNegative.getVisibility() == View.VISIBLE && tvPositive.getVisibility() == View.VISIBLE;
        buttonLine.setVisibility(both ? View.VISIBLE : View.GONE);
    }
}
