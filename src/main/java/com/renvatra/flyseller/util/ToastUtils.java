/*
 * Shows text as a short XMToast, so callers need no Context.
 */
package com.renvatra.flyseller.util;

import android.widget.Toast;

import com.jalrodex.common.util.XMToast;

public class ToastUtils {
    public static void show(String text){
        XMToast.makeText(text, Toast.LENGTH_SHORT).show();
    }
}
