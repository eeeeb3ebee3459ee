package com.jalrodex.common.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.jalrodex.common.route.UriDispatcher;

/**
 * Follows a link that may be an app route (flylamp://…) or a web page (http, https), which opens
 * in the app's web screen.
 */
public class UriDispatcherUtil {

    public static void jump(Context context, String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        String scheme = Uri.parse(link).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            link = new Uri.Builder().scheme("flylamp").authority("webShare")
                    .appendQueryParameter("url", link).build().toString();
        }
        UriDispatcher.getInstance().dispatch(context, link);
    }
}
