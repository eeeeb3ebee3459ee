package com.jalrodex.common.network;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrodex.common.util.Logger;
import com.jalrodex.common.util.XMToast;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Reads the server's answer {"code":0,"msg":"…","data":…} and reports it on the main thread:
 * onSuccess with data turned into the type argument T (Object where it has none), or onFail with
 * the server's code and message. An HTTP error or an unreadable body is a failure too.
 */
public abstract class NetworkCallback<T> {

    private static final int CODE_HTTP_ERROR = -2;
    private static final int CODE_PARSE_ERROR = -3;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Set when the request is cancelled: an answer read already is then not handed on. */
    private volatile boolean cancelled;

    protected abstract void onSuccess(T response);

    protected abstract void onFail(int code, String msg);

    /**
     * Runs on the thread that read the response.
     */
    public void parse(Response response, boolean showToast) {
        final T data;
        try {
            if (!response.isSuccessful()) {
                postOnFail(showToast, CODE_HTTP_ERROR, "服务器错误(" + response.code() + ")");
                return;
            }
            String body = response.body().string();
            Logger.i("NetworkCallback", body);
            JsonObject json = new JsonParser().parse(body).getAsJsonObject();
            int code = json.has("code") ? json.get("code").getAsInt() : CODE_PARSE_ERROR;
            JsonElement msg = json.get("msg");
            if (code != 0) {
                postOnFail(showToast, code, msg == null || msg.isJsonNull() ? "" : msg.getAsString());
                return;
            }
            data = new Gson().fromJson(json.get("data"), dataType());
        } catch (Exception e) {
            postOnFail(showToast, CODE_PARSE_ERROR, "数据解析错误");
            return;
        } finally {
            response.close();
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    onSuccess(data);
                }
            }
        });
    }

    public void postOnFail(final boolean showToast, final int code, final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                if (showToast) {
                    XMToast.makeText(msg, Toast.LENGTH_SHORT).show();
                }
                onFail(code, msg);
            }
        });
    }

    private Type dataType() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (argument instanceof Class || argument instanceof ParameterizedType) {
                return argument;
            }
        }
        return Object.class;
    }

    void cancel() {
        cancelled = true;
    }
}
