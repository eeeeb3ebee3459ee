// Stand-in for the Sina Weibo SDK (no registry serves it): a web page to share.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * A link for a Weibo message, with its thumbnail and the text that goes with it.
 */
public class WebpageObject extends BaseMediaObject {

    public String actionUrl;
    public String defaultText;
    private Bitmap thumbImage;

    public void setThumbImage(Bitmap thumbImage) {
        this.thumbImage = thumbImage;
    }
}
