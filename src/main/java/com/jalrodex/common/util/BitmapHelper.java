package com.jalrodex.common.util;

import android.graphics.Bitmap;

/**
 * Shrinks bitmaps, keeping their proportions.
 */
public class BitmapHelper {

    /**
     * A copy of bitmap scaled down to fit maxWidth x maxHeight pixels; bitmap itself when it fits
     * already, null for null.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
