package com.jalrodex.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.NetworkRequest;
import com.jalrodex.common.network.UrlName;

/**
 * Asks the server for the newest app version and, when it is newer than this one, offers it in a
 * dialog. A failed request is silent.
 */
public class CheckUpdateAppUtil {

    public static void checkUpdateApp(final Activity activity) {
        new NetworkRequest().get(UrlName.CHECK_UPDATE_APP, null, false, new NetworkCallback<VersionBean>() {
            @Override
            protected void onSuccess(VersionBean response) {
                if (response == null || activity.isFinishing()
                        || response.versionCode <= DeviceInfoUtil.getAppVersionCode(activity)) {
                    return;
                }
                showDialog(activity, response);
            }

            @Override
            protected void onFail(int code, String msg) {
            }
        });
    }

    private static void showDialog(final Activity activity, final VersionBean version) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + (version.versionName == null ? "" : version.versionName))
                .setMessage(version.desc)
                .setNegativeButton("以后再说", null);
        if (!TextUtils.isEmpty(version.url)) {
            builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The download page opens in a browser.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(version.url));
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    }
                }
            });
        }
        builder.show();
    }

    /**
     * The data of the CHECK_UPDATE_APP answer: the newest version and where to get it.
     */
    public static class VersionBean {
        public int versionCode;
        public String versionName;
        public String desc;
        public String url;
    }
}
