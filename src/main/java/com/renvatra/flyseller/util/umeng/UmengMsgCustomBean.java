package com.renvatra.flyseller.util.umeng;

/**
 * The custom JSON of a push message: the link that tapping the notification opens.
 */
public class UmengMsgCustomBean {

    private String link;

    public String getLink() {
        return link;
    }
}
