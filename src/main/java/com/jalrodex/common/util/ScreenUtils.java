package com.jalrodex.common.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen size in pixels and dp conversion, from the display metrics.
 */
public class ScreenUtils {

    private static ScreenUtils instance;

    private final Context context;

    public static synchronized ScreenUtils instance(Context context) {
        if (instance == null) {
            instance = new ScreenUtils(context.getApplicationContext());
        }
        return instance;
    }

    private ScreenUtils(Context context) {
        this.context = context;
    }

    /**
     * Read on each call, so a rotation is seen.
     */
    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
