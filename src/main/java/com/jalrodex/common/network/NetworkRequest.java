/*
 * Every request method resolves its URL, starts the request through HttpConnection.getInstance(),
 * and passes the returned Call and its callback to keep. cancelAll then cancels each kept Call and
 * marks each kept callback cancelled, so answers already parsed but still waiting on the main
 * thread are dropped as well. Both lists share the lock of calls, so requests can start on one
 * thread while another thread cancels.
 */
package com.jalrodex.common.network;

import com.jalrodex.common.application.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * A presenter's or screen's way to HttpConnection: by URL or by UrlName, whose URL the
 * application's getUrls gives. Keeps its calls, so that cancelAll stops those still under way.
 */
public class NetworkRequest {

    private final List<Call> calls = new ArrayList<>();
    /**
     * Kept apart from calls because cancelling a Call cannot stop a Runnable already posted to the
     * main thread. NetworkCallback.cancel sets the flag those Runnables check.
     */
    private final List<NetworkCallback> callbacks = new ArrayList<>();

    public Call get(String url, Map<String, String> params, boolean showToast, NetworkCallback callback) {
        return keep(HttpConnection.getInstance().get(url, params, showToast, callback), callback);
    }

    public Call get(UrlName urlName, Map<String, String> params, boolean showToast, NetworkCallback callback) {
        return get(BaseApplication.getUrl(urlName), params, showToast, callback);
    }

    public Call post(UrlName urlName, Map<String, String> params, boolean showToast, NetworkCallback callback) {
        return keep(HttpConnection.getInstance().post(BaseApplication.getUrl(urlName), params, showToast, callback), callback);
    }

    public Call postImage(UrlName urlName, Map<String, String> params, File file, boolean showToast,
                          NetworkCallback callback) {
        return keep(HttpConnection.getInstance().postImage(BaseApplication.getUrl(urlName), params, file, showToast, callback), callback);
    }

    public Call postImageOnly(UrlName urlName, File file, boolean showToast, NetworkCallback callback) {
        return keep(HttpConnection.getInstance().postImageOnly(BaseApplication.getUrl(urlName), file, showToast, callback), callback);
    }

    /** Cancels the calls, and the answers already read but not yet handed to their callbacks. */
    public void cancelAll() {
        synchronized (calls) {
            for (Call call : calls) {
                call.cancel();
            }
            for (NetworkCallback callback : callbacks) {
                callback.cancel();
            }
            // After clearing, later requests on this helper are tracked again from an empty list.
            calls.clear();
            callbacks.clear();
        }
    }

    private Call keep(Call call, NetworkCallback callback) {
        synchronized (calls) {
            // A null call or callback is not kept, but the call is still returned as given.
            if (call != null) {
                calls.add(call);
            }
            if (callback != null) {
                callbacks.add(callback);
            }
        }
        return call;
    }
}
