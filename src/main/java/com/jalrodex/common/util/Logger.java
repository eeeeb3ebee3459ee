package com.jalrodex.common.util;

import android.util.Log;

/**
 * Writes to android.util.Log; messages without a tag go under TAG.
 */
public class Logger {

    private static final String TAG = "Logger";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
