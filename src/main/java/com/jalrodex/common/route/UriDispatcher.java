package com.jalrodex.common.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.jalrodex.common.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens screens from flylamp://&lt;route&gt;?&lt;query&gt; links. Each screen declares in the
 * manifest an intent filter for action VIEW, category DEFAULT and data flylamp://&lt;route&gt;, so a
 * link becomes a VIEW intent limited to this app. Routes registered as tabs of the main screen
 * open flylamp://main on that tab instead.
 */
public class UriDispatcher {

    private static final String TAG = "UriDispatcher";

    /**
     * Int extra of the main screen: the tab to show.
     */
    public static final String EXTRA_TAB_INDEX = "tab_index";

    private static final Uri MAIN_URI = Uri.parse("flylamp://main");

    private static UriDispatcher instance;

    /**
     * Route (the link's host) to tab index of the main screen.
     */
    private final Map<String, Integer> mainActivityTabs = new HashMap<>();

    public static synchronized UriDispatcher getInstance() {
        if (instance == null) {
            instance = new UriDispatcher();
        }
        return instance;
    }

    private UriDispatcher() {
    }

    /**
     * Makes links to route open the main screen on tab tabIndex.
     */
    public void registerMainActivityTab(String route, int tabIndex) {
        mainActivityTabs.put(route, tabIndex);
    }

    /**
     * The intent that opens uri's screen in this app. It is not checked that a screen exists.
     */
    public Intent getUriIntent(Context context, Uri uri) {
        Integer tabIndex = mainActivityTabs.get(uri.getHost());
        Intent intent;
        if (tabIndex != null) {
            intent = new Intent(Intent.ACTION_VIEW, MAIN_URI);
            intent.putExtra(EXTRA_TAB_INDEX, tabIndex.intValue());
            // Brings the running main screen to front, which gets the tab in onNewIntent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        intent.setPackage(context.getPackageName());
        return intent;
    }

    /**
     * Starts the screen of url. A link that no screen of the app handles (links come from the
     * server too) is logged and ignored.
     */
    public void dispatch(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            Logger.i(TAG, "empty link ignored");
            return;
        }
        dispatch(context, Uri.parse(url));
    }

    public void dispatch(Context context, Uri uri) {
        Intent intent = getUriIntent(context, uri);
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            Logger.i(TAG, "no screen for " + uri);
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
