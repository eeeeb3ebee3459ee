/*
 * Logs each broadcast it receives, together with the current time, and tells one optional listener
 * when the action equals the media-scanner-finished action. The listener sits in a single field,
 * so each call to the setter replaces the previous listener, and setting null stops the callbacks.
 */
package com.renvatra.flyseller.util.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.Calendar;

public class ScanFileReceiver extends BroadcastReceiver{
    private static final String TAG = "ScanFileReceiver";

    private OnScanReceiverListener onScanReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        Log.d(TAG, "onReceive===action=" + action + "===time=" + Calendar.getInstance().getTime());
        // TextUtils.equals accepts a null action, so an intent that has no action is only logged
        // and never reaches the listener.
        if(TextUtils.equals(action, Intent.ACTION_MEDIA_SCANNER_FINISHED)) {
            if(onScanReceiverListener != null){
                onScanReceiverListener.onScanFinished();
            }
        }
    }

    public void setOnScanReceiverListener(OnScanReceiverListener onScanReceiverListener) {
        this.onScanReceiverListener = onScanReceiverListener;
    }

    public interface OnScanReceiverListener{
        void onScanFinished();
    }
}
