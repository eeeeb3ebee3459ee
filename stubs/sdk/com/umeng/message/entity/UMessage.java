// Stand-in for the Umeng push SDK (no registry serves it): one push message.
package com.umeng.message.entity;

/**
 * A push message: what the notification shows and the app's own payload.
 */
public class UMessage {

    public String title;
    public String text;
    public String ticker;
    /**
     * The app's own payload, a JSON text.
     */
    public String custom;
}
