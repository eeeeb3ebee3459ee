/*
 * Wraps one UmengMsgCustomBean reference in a public field, stored exactly as given.
 */
package com.renvatra.flyseller.util.umeng;

public class NotificationEvent {
    public UmengMsgCustomBean customBean;

    public NotificationEvent(UmengMsgCustomBean customBean) {
        this.customBean = customBean;
    }
}
