package com.jalrodex.common.bean;

/**
 * One image: the URL the server answers for an upload, and, for an image picked on the device,
 * its local path (shown before the upload's URL is known).
 */
public class UploadImageBean {

    private String url;
    private String path;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
