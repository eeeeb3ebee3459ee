package com.jalrodex.common.init;

import android.content.Context;

/**
 * Gives the common library the application context, for preferences, toasts and device fields.
 */
public class CommonInit {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
