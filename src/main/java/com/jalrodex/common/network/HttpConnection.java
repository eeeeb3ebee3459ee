/*
 * Builds OkHttp GET requests and multipart POST requests, including single and multiple image
 * uploads, and sends them asynchronously through one process-wide instance. Each public send
 * method first checks its inputs. On a bad input it reports through the caller's NetworkCallback
 * with code -1 and returns null. Otherwise it builds a request and enqueues it with an
 * OkHttpCallBack, which hands the response or network error to that callback. Device id, sign,
 * platform id and shop id are added to every request, either by generateGetUrl for query strings
 * or by generateMultiPartBuilder for forms. The sign, shop id and platform id are mutable fields
 * on the shared instance, so a value set once appears in every later request.
 */
package com.jalrodex.common.network;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalrodex.common.bean.UploadImageBean;
import com.jalrodex.common.init.CommonInit;
import com.jalrodex.common.util.DeviceInfoUtil;
import com.jalrodex.common.util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpConnection {

    public static final String TAG = HttpConnection.class.getSimpleName();
    /**
     * Passed to postOnFail for every locally detected input error and for every network failure,
     * so callers cannot tell these cases apart by code.
     */
    private static final int CODE_UNKNOWN_ERROR = -1;

    /**
     * Created lazily in getInstance; the synchronized modifier there keeps two threads from each
     * creating their own instance.
     */
    private static HttpConnection instance;

    /**
     * Taken once from the HttpClient singleton in the constructor, so every request made here
     * shares that one client.
     */
    private OkHttpClient httpClient;

    /**
     * Sent as the "sign" field only when it is non-empty; null or "" omits the field entirely.
     */
    private String sign;
    private String _shopId;
    private String _platformId;

    public static synchronized HttpConnection getInstance() {
        if (instance == null) {
            instance = new HttpConnection();
        }

        return instance;
    }


    /**
     * Private so that instances come only through getInstance.
     */
    private HttpConnection() {
        httpClient = HttpClient.getInstance().getClient();
    }


    @SuppressWarnings("unchecked")
    public Call get(@NonNull String url, Map<String, String> params,
                    boolean showToast, NetworkCallback callback) {
        // Stays null when the url is empty, so the caller gets null back and learns the reason
        // only through the callback.
        Call call = null;
        if (TextUtils.isEmpty(url)) {
            callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "url == null");
        } else {
            url = generateGetUrl(url, params);
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.get();

            Request request = builder.build();
            Logger.i(TAG, "url:" + url);
            call = httpClient.newCall(request);
            // enqueue returns at once; the outcome arrives later on an OkHttp worker thread
            // through OkHttpCallBack.
            call.enqueue(new OkHttpCallBack(callback, showToast));
        }

        return call;
    }

    @SuppressWarnings("unchecked")
    public Call post(@NonNull String url, Map<String, String> params, boolean showToast,
                     NetworkCallback callback) {
        Call call = null;
        if (TextUtils.isEmpty(url)) {
            callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "url == null");
        } else {
            // The form carries only the caller's params plus the common fields, with no file
            // parts.
            MultipartBody.Builder multiBuilder = generateMultiPartBuilder(params);

            RequestBody body = multiBuilder.build();

            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.post(body);

            Request request = builder.build();
            Logger.i(TAG, "url:" + url);
            call = httpClient.newCall(request);
            call.enqueue(new OkHttpCallBack(callback, showToast));
        }

        return call;
    }

    public Call postImage(@NonNull String url, Map<String, String> params, @NonNull File file,
                          boolean showToast, NetworkCallback callback) {
        Call call = null;

        // Checks run in order and stop at the first failure, so only one reason is reported.
        if (TextUtils.isEmpty(url)) {
            callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "url == null");
        } else if (file == null) {
            callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "file == null");
        } else if (!file.exists()) {
            callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "file not exists");
        } else if (file.length() <= 0) {
            callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "file length() <= 0");
        } else {
            MultipartBody.Builder multiBuilder = generateMultiPartBuilder(params);
            // The part is always named "image", with filename "image.png" and type image/png,
            // whatever the file actually holds.
            multiBuilder.addFormDataPart("image", "image.png", RequestBody.create(MediaType.parse("image/png"), file));

            RequestBody body = multiBuilder.build();

            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.post(body);

            Request request = builder.build();
            Logger.i(TAG, "url:" + url);
            call = httpClient.newCall(request);
            call.enqueue(new OkHttpCallBack(callback, showToast));
        }

        return call;
    }

    public Call postMultiImage(@NonNull String url, Map<String, String> params, @NonNull List<File> files,
                               boolean showToast, NetworkCallback callback) {
        Call call = null;

        if (TextUtils.isEmpty(url)) {
            callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "url == null");
        } else if (files == null) {
            callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "files == null");
        } else if (files.isEmpty()) {
            callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "files isEmpty");
        } else {
            MultipartBody.Builder multiBuilder = generateMultiPartBuilder(params);

            // Files are checked while the body is built. The first missing or empty file aborts
            // the whole request and returns null, so nothing is sent even if earlier files were
            // valid.
            for (File file : files) {
                if (!file.exists()) {
                    callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "file not exists");
                    return null;
                }
                if (file.length() <= 0) {
                    callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "file length() <= 0");
                    return null;
                }

                // Every file uses the same field name "image[]" and the same filename, so the
                // server receives them as an ordered list.
                multiBuilder.addFormDataPart("image[]", "image.png", RequestBody.create(MediaType.parse("image/png"), file));
            }

            RequestBody body = multiBuilder.build();

            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.post(body);

            Request request = builder.build();
            Logger.i(TAG, "url:" + url);
            call = httpClient.newCall(request);
            call.enqueue(new OkHttpCallBack(callback, showToast));
        }

        return call;
    }


    /**
     * The callback is limited to UploadImageBean result types. Passing null params makes the form
     * hold only the common fields and the image.
     */
    @SuppressWarnings("unchecked")
    public Call postImageOnly(@NonNull String url, @NonNull File file,
                              boolean showToast, NetworkCallback<? extends UploadImageBean> callback) {
        Call call = null;
        if (TextUtils.isEmpty(url)) {
            callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "url == null");
        } else if (file == null) {
            callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "file == null");
        } else if (!file.exists()) {
            callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "file not exists");
        } else if (file.length() <= 0) {
            callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "file length() <= 0");
        } else {
            MultipartBody.Builder multiBuilder = generateMultiPartBuilder(null);
            multiBuilder.addFormDataPart("image", "image.png", RequestBody.create(MediaType.parse("image/png"), file));

            RequestBody body = multiBuilder.build();

            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.post(body);

            Request request = builder.build();
            Logger.i(TAG, "url:" + url);
            call = httpClient.newCall(request);
            call.enqueue(new OkHttpCallBack(callback, showToast));
        }

        return call;
    }

    /**
     * Exposes the shared client so callers can make their own requests with the same
     * configuration.
     */
    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * Appends the map entries in the map's iteration order, then the common fields. A key that is
     * already present is added again rather than replaced.
     */
    private String generateGetUrl(String url, Map<String, String> params) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // The device id is looked up from the application context on every request rather than
        // cached.
        Context context = CommonInit.getAppContext();
        String deviceId = DeviceInfoUtil.getDeviceId(context);
        builder.appendQueryParameter("did", deviceId);

        if (!TextUtils.isEmpty(sign)) {
            builder.appendQueryParameter("sign", sign);
        }

        // platform, versionCode and versionName are sent only on GET; the POST forms built below
        // leave them out.
        builder.appendQueryParameter("platform", "android");
        builder.appendQueryParameter("versionCode", String.valueOf(DeviceInfoUtil.getAppVersionCode(CommonInit.getAppContext())));
        builder.appendQueryParameter("versionName", DeviceInfoUtil.getAppVersionName(CommonInit.getAppContext()));

        if (!TextUtils.isEmpty(_platformId)) {
            builder.appendQueryParameter("_platformId",_platformId);
        }

        if (!TextUtils.isEmpty(_shopId)) {
            builder.appendQueryParameter("_shopId",_shopId);
        }

        return builder.build().toString();
    }

    private MultipartBody.Builder generateMultiPartBuilder(Map<String, String> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // FORM makes the body multipart/form-data, which is why plain text fields and file parts
        // can share one body.
        builder.setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Logs every form key and value as given, including the sign if a caller puts it
                // in params.
                Logger.i(String.format("url form %s : %s", entry.getKey(), entry.getValue()));
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }

        Context context = CommonInit.getAppContext();
        String deviceId = DeviceInfoUtil.getDeviceId(context);
        builder.addFormDataPart("did", deviceId);
        if (!TextUtils.isEmpty(sign)) {
            builder.addFormDataPart("sign", sign);
        }

        if (!TextUtils.isEmpty(_platformId)) {
            builder.addFormDataPart("_platformId",_platformId);
        }

        if (!TextUtils.isEmpty(_shopId)) {
            builder.addFormDataPart("_shopId",_shopId);
        }

        return builder;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Inner class that turns OkHttp's Callback events into NetworkCallback calls; it reads
     * CODE_UNKNOWN_ERROR and TAG from the outer class.
     */
    private class OkHttpCallBack implements Callback {

        // No-op fallback used when no callback is supplied
        private NetworkCallback callback = new NetworkCallback() {

            @Override
            protected void onSuccess(Object o) {

            }

            @Override
            protected void onFail(int code, String msg) {

            }
        };

        /**
         * Passed unchanged to postOnFail and parse.
         */
        private boolean showToast;

        public OkHttpCallBack(NetworkCallback callback, boolean showToast) {
            // A null callback keeps the no-op fallback, so the result is discarded instead of
            // causing an exception on the worker thread.
            if (callback != null) {
                this.callback = callback;
            }

            this.showToast = showToast;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // Cancelled calls also arrive here. They are only logged, so after cancel() the caller
            // receives no failure report.
            if (call.isCanceled()) {
                Logger.i("请求已被取消");
            } else {
                // The IOException detail is dropped; every network error reaches the callback with
                // code -1 and the same fixed message.
                callback.postOnFail(showToast, CODE_UNKNOWN_ERROR, "网络连接错误");
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            Logger.i(TAG, "code: " + response.code() + response.message());
            if (call.isCanceled()) {
                Logger.i("请求已被取消");
                // The body is closed here because parse is skipped for a cancelled call; closing
                // it frees the underlying connection.
                response.body().close();
            } else {
                // parse receives the raw response for every HTTP status, not only 2xx, and is left
                // to read and close the body.
                callback.parse(response, showToast);
            }
        }
    }

    public String get_shopId() {
        return _shopId;
    }

    /**
     * Takes effect for all later requests from the shared instance; null or "" stops the field
     * being sent.
     */
    public void set_shopId(String _shopId) {
        this._shopId = _shopId;
    }

    public String get_platformId() {
        return _platformId;
    }

    /**
     * Like set_shopId, this changes the _platformId field for every later request; an empty value
     * omits it.
     */
    public void set_platformId(String _platformId) {
        this._platformId = _platformId;
    }
}
