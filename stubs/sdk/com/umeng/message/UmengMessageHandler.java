// Stand-in for the Umeng push SDK (no registry serves it): the handler that turns a push message
// into a notification.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Builds the notification for an incoming push message.
 */
public abstract class UmengMessageHandler {

    public abstract Notification getNotification(Context context, UMessage msg);
}
