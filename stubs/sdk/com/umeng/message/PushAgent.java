// Stand-in for the Umeng push SDK (no registry serves it). There is no push server here: register
// reports that no device token was given, and nothing is sent or received.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import anet.channel.util.Utils;

/**
 * The app's push service. One per process.
 */
public class PushAgent {

    private static final String TAG = "PushAgent";
    private static PushAgent instance;

    private boolean debugMode;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent() {
    }

    /**
     * Returns the one agent and keeps the application context in Utils.context.
     */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        Utils.context = context.getApplicationContext();
        return instance;
    }

    /**
     * In debug mode each registration is logged.
     */
    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * Without a push server no device token is given: the callback's onFailure is called at once.
     */
    public void register(IUmengRegisterCallback callback) {
        String code = "-1";
        String message = "no push service, no device token";
        if (debugMode) {
            Log.d(TAG, "register: " + message);
        }
        callback.onFailure(code, message);
    }

    /**
     * Marks the start of the app for push statistics; with no push server nothing is sent.
     */
    public void onAppStart() {
    }

    /**
     * Kept for incoming messages; none arrive without a push server.
     */
    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    /**
     * Kept for tapped notifications; none are shown without a push server.
     */
    public void setNotificationClickHandler(UmengNotificationClickHandler notificationClickHandler) {
        this.notificationClickHandler = notificationClickHandler;
    }

    /**
     * The handler that incoming messages would be given to (the SDK has the same getter).
     */
    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    /**
     * The handler that tapped notifications would be given to.
     */
    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }
}
