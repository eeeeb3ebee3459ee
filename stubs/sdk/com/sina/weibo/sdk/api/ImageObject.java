// Stand-in for the Sina Weibo SDK (no registry serves it): a picture to share.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * A picture for a Weibo message.
 */
public class ImageObject extends BaseMediaObject {

    private Bitmap image;

    public void setImageObject(Bitmap image) {
        this.image = image;
    }
}
