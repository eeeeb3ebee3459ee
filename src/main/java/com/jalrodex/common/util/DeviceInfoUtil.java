package com.jalrodex.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device id sent with every request, and the app's version from the PackageManager.
 */
public class DeviceInfoUtil {

    private static final String KEY_DEVICE_ID = "key_device_id";

    /**
     * Made once from a random UUID and kept in Preferences, so it stays the same across launches.
     * Synchronized because requests are built on more than one thread.
     */
    public static synchronized String getDeviceId(Context context) {
        String deviceId = Preferences.getString(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            Preferences.putString(KEY_DEVICE_ID, deviceId);
        }
        return deviceId;
    }

    /**
     * 0 when the package cannot be read.
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * "" when the package cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
