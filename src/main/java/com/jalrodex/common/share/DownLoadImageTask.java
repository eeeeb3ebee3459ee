package com.jalrodex.common.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.jalrodex.common.network.HttpClient;
import com.jalrodex.common.util.Logger;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the image at the URL given to execute() and hands the Bitmap, or null when it could
 * not be loaded, to the listener on the main thread. Also shrinks bitmaps into share thumbnails.
 */
public class DownLoadImageTask extends AsyncTask<String, Void, Bitmap> {

    private static final String TAG = "DownLoadImageTask";

    /**
     * Longest side of a message thumbnail; WeChat refuses thumbnails over 32 KB.
     */
    private static final int THUMB_SIZE = 150;

    private final DownLoadImageListener listener;

    public DownLoadImageTask(DownLoadImageListener listener) {
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        String url = params[0];
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            Request request = new Request.Builder().url(url).build();
            try (Response response = HttpClient.getInstance().getClient().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    Logger.i(TAG, "image " + url + " answered " + response.code());
                    return null;
                }
                return BitmapFactory.decodeStream(response.body().byteStream());
            }
        } catch (IOException | IllegalArgumentException e) {
            // IllegalArgumentException: the URL is not an http(s) one.
            Logger.i(TAG, "image " + url + " failed: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (listener != null) {
            listener.loadImage(bitmap);
        }
    }

    /**
     * A copy of bitmap at most THUMB_SIZE pixels on its longest side.
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        return compressBitmap(bitmap, THUMB_SIZE);
    }

    /**
     * A copy of bitmap scaled, keeping its proportions, to at most maxSize pixels on its longest
     * side; bitmap itself when it is small enough already.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longest = Math.max(width, height);
        if (longest <= maxSize) {
            return bitmap;
        }
        float scale = (float) maxSize / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }

    public interface DownLoadImageListener {
        void loadImage(Bitmap bitmap);
    }
}
