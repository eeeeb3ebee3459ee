/*
 * Shows a full-width gender picker as soon as it is constructed: an AlertDialog is created and
 * shown, then its window gets a transparent background, the dialog_change_gender layout and an
 * in_from_bottom animation. Callers attach click handlers to the male and female text views
 * afterwards, and a tap on the view_out area closes it through dismiss().
 */
package com.renvatra.flyseller.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.renvatra.flyseller.R;

public class ChangeGenderDialog {
    private Context context;
    private AlertDialog alertDialog;
    private OnDismissListener onDismissListener;
    private TextView tvMale;
    private TextView tvFemale;
    private View viewOut;

    public ChangeGenderDialog(Context context) {
        this.context = context;
        alertDialog = new AlertDialog.Builder(context).create();
        // show() runs before the window setup, so the attributes, background and content view
        // below apply to an already visible window; findViewById works only after setContentView.
        alertDialog.show();
        // Outside touches do not cancel the dialog; a tap outside the options is handled instead
        // by view_out inside the layout.
        alertDialog.setCanceledOnTouchOutside(false);
        Window window = alertDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setBackgroundDrawableResource(R.drawable.common_alert_dialog_transparent);
        window.setContentView(R.layout.dialog_change_gender);
        tvMale = (TextView)window.findViewById(R.id.tv_male);
        tvFemale  = (TextView)window.findViewById(R.id.tv_female);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.in_from_bottom);
        window.findViewById(R.id.ll_dialog).startAnimation(animation);

        viewOut = window.findViewById(R.id.view_out);
        viewOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The choice listeners do not close the dialog themselves, so a handler that should close it
     * has to call dismiss().
     */
    public void setClickMaleListener(View.OnClickListener onClickListener) {
        tvMale.setOnClickListener(onClickListener);
    }

    public void setClickFemaleListener(View.OnClickListener onClickListener) {
        tvFemale.setOnClickListener(onClickListener);
    }

    public void dismiss() {
        alertDialog.dismiss();
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public interface OnDismissListener {
        void onClickSubmit(String commodityId);
    }

}
