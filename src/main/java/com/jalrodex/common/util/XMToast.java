package com.jalrodex.common.util;

import android.widget.Toast;

import com.jalrodex.common.init.CommonInit;

/**
 * Toasts on the application context, so they need no screen. Call on the main thread.
 */
public class XMToast {

    public static Toast makeText(CharSequence text, int duration) {
        return Toast.makeText(CommonInit.getAppContext(), text, duration);
    }

    public static void showShortToast(CharSequence text) {
        makeText(text, Toast.LENGTH_SHORT).show();
    }
}
