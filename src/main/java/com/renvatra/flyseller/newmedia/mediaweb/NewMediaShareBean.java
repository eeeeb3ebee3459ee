package com.renvatra.flyseller.newmedia.mediaweb;

/**
 * What an article is shared with: title, description, link and image.
 */
public class NewMediaShareBean {

    private String shareTitle;
    private String shareDesc;
    private String shareUrl;
    private String shareImg;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareImg() {
        return shareImg;
    }
}
