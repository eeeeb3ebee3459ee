package com.jalrodex.common.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jalrodex.common.R;

/**
 * A dialog fragment whose window covers the whole screen, filled with getWindowColor, holding the
 * layout of getLayoutId. dialog is the shown dialog (null until onCreateDialog).
 */
public abstract class BaseFullScreenDialogFragment extends DialogFragment {

    protected Dialog dialog;

    protected abstract int getLayoutId();

    /**
     * The colour around the layout, e.g. a translucent black under a bottom sheet.
     */
    @ColorInt
    protected int getWindowColor() {
        return Color.TRANSPARENT;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CommonFullScreenDialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getWindowColor()));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window takes its size from the content once that is set, so the full size is set
        // after it.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
