package com.jalrodex.common.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalrodex.common.init.CommonInit;

/**
 * Static access to the app's default SharedPreferences. A missing key reads as "" or 0.
 */
public class Preferences {

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(CommonInit.getAppContext());
    }

    public static String getString(String key) {
        return preferences().getString(key, "");
    }

    /**
     * A null value removes the key.
     */
    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static int getInt(String key) {
        return preferences().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }
}
