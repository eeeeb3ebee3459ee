package com.jalrodex.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads a URL into an ImageView fitted to the view. An empty URL clears the view, so a reused
 * list row does not keep an old picture.
 */
public class PicassoUtil {

    public static void setCenterCropImage(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            clear(context, imageView);
            return;
        }
        Picasso.with(context).load(url).fit().centerCrop().into(imageView);
    }

    public static void setCenterInsideImage(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            clear(context, imageView);
            return;
        }
        Picasso.with(context).load(url).fit().centerInside().into(imageView);
    }

    private static void clear(Context context, ImageView imageView) {
        Picasso.with(context).cancelRequest(imageView);
        imageView.setImageDrawable(null);
    }
}
