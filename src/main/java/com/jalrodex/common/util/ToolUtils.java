package com.jalrodex.common.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * System facts the app sizes its caches by.
 */
public class ToolUtils {

    /**
     * Memory available to apps now, in bytes.
     */
    public static long getAvailMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.availMem;
    }
}
