// Stand-in for the Umeng push SDK (no registry serves it): the handler for a tapped push
// notification.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Acts on a tapped push notification that carries a custom action.
 */
public abstract class UmengNotificationClickHandler {

    public abstract void dealWithCustomAction(Context context, UMessage msg);
}
