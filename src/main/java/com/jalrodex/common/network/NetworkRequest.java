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

    public Call get(String url, Map<String, String> params, boolean showToast, NetworkCallback callback) {
        return keep(HttpConnection.getInstance().get(url, params, showToast, callback));
    }

    public Call get(UrlName urlName, Map<String, String> params, boolean showToast, NetworkCallback callback) {
        return get(BaseApplication.getUrl(urlName), params, showToast, callback);
    }

    public Call postImage(UrlName urlName, Map<String, String> params, File file, boolean showToast,
                          NetworkCallback callback) {
        return keep(HttpConnection.getInstance().postImage(BaseApplication.getUrl(urlName), params, file, showToast, callback));
    }

    public Call postImageOnly(UrlName urlName, File file, boolean showToast, NetworkCallback callback) {
        return keep(HttpConnection.getInstance().postImageOnly(BaseApplication.getUrl(urlName), file, showToast, callback));
    }

    public void cancelAll() {
        synchronized (calls) {
            for (Call call : calls) {
                call.cancel();
            }
            calls.clear();
        }
    }

    private Call keep(Call call) {
        if (call != null) {
            synchronized (calls) {
                calls.add(call);
            }
        }
        return call;
    }
}
