/*
 * Downloads an image on a background thread from the URL passed as the first argument to execute,
 * decodes it with BitmapFactory, and scales it through BitmapHelper.compressBitmap to fit a square
 * of the thumb size. The scaled bitmap is then handed to the optional DownLoadImageListener on the
 * main thread in onPostExecute.
 */
package com.renvatra.flyseller.goodsAdd.textPic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.jalrodex.common.util.BitmapHelper;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载图片任务
 */
public class DownLoadImageTask extends AsyncTask<String, Void, Bitmap> {

    /**
     * Used as both the width and height bound for scaling; the default is 400.
     */
    private int WX_THUMB_SIZE = 400;
    private int MAX_SIZE = 32768;

    private String imgUrl = null;
    private DownLoadImageListener downLoadImageListener = null;

    public DownLoadImageTask(String imgUrl, DownLoadImageListener downLoadImageListener) {
        this.imgUrl = imgUrl;
        this.downLoadImageListener = downLoadImageListener;
    }

    /**
     * Must be called before execute, because doInBackground reads the size when it runs.
     */
    public void setThumbSize(int thumWidth) {
        this.WX_THUMB_SIZE = thumWidth;
    }

    //用于在线程池中执行后台任务
    @Override
    protected Bitmap doInBackground(String... params) {
        // execute must be given at least one string, or params[0] throws.
        Log.i("DownLoadImage", "-------params =" + params[0]);
        Bitmap bitmap = null;
        try {
            URL url = new URL(params[0]);
            InputStream in = url.openConnection().getInputStream();
            BufferedInputStream bufferedInputStream = new BufferedInputStream(in);
            bitmap = BitmapFactory.decodeStream(bufferedInputStream);
            bufferedInputStream.close();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap = BitmapHelper.compressBitmap(bitmap, WX_THUMB_SIZE, WX_THUMB_SIZE);

        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        Log.i("DownLoadImage", "-------Bitmap =" + (bitmap == null ? "null" : bitmap.getByteCount()));
        if (downLoadImageListener != null) {
            downLoadImageListener.loadImage(bitmap);
        }
    }

    /**
     * Tries widths 160, 140 and 120, stopping once width drops to 100. The loop tests the input's
     * byte count, which never changes, so an input over MAX_SIZE always ends with the 120 result,
     * and a smaller input is returned unchanged.
     */
    private Bitmap compressBitmap(Bitmap bitmap) {
        Bitmap bmResult = bitmap;

        int width = 120 + 40;
        while (bitmap.getByteCount() > MAX_SIZE && width > 100) {
            bmResult = BitmapHelper.compressBitmap(bitmap, width, width);
            width = width - 20;

            Log.i("DownLoadImage", "-------width =" + width);
        }
        return bmResult;
    }

    public interface DownLoadImageListener {
        public void loadImage(Bitmap bitmap);
    }

}
