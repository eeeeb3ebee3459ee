package com.jalrodex.common.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.jalrodex.common.init.CommonInit;
import com.jalrodex.common.network.UrlName;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the application context to the common library and keeps the app's endpoint table.
 */
public abstract class BaseApplication extends Application {

    private static Map<UrlName, String> urls = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        CommonInit.init(this);
        urls = getUrls();
    }

    /**
     * The URL of each named endpoint; a name left out has no URL, and a request to it fails.
     */
    protected abstract HashMap<UrlName, String> getUrls();

    public static String getUrl(UrlName name) {
        return urls.get(name);
    }

    /**
     * Push services start the app in processes of their own; this is the one named after the
     * package.
     */
    protected boolean inMainProcess() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }
}
