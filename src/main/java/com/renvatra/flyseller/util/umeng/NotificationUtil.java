/*
 * Builds and posts a system notification whose tap opens a VIEW intent for an optional link. The
 * code first checks the intent against installed activities and attaches it as the content intent
 * only when at least one activity matches. If none matches, the notification still appears with
 * sound and vibration but has no tap action.
 */
package com.renvatra.flyseller.util.umeng;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;

import com.renvatra.flyseller.R;

import java.util.List;

public class NotificationUtil {

    /**
     * 显示一个通知
     * <p>
     * title - 通知标题
     * text - 通知描述
     * time - 未使用
     * ticker - 显示在最上方的摘要信息
     * link - 用来跳转链接
     */
    public static void showNotification(Context context, String title, String text, String time, String ticker, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // An Application context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // With a null or empty link the intent carries no data, so it resolves only if some
        // activity handles a bare VIEW action.
        if (!TextUtils.isEmpty(link)) {
            Uri uri = Uri.parse(link);
            intent.setData(uri);
        }
        PendingIntent pendingIntent = null;
        // MATCH_DEFAULT_ONLY limits the check to activities that accept the default category,
        // which startActivity requires for implicit intents.
        List<ResolveInfo> resolveActivities = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveActivities != null && !resolveActivities.isEmpty()) {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ic_notification_large);
        } else {
            builder.setSmallIcon(R.drawable.ic_notification_large);
        }

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification_large);
        builder.setLargeIcon(bitmap);

        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setTicker(ticker);
        // Auto-cancel removes the notification once the user taps it.
        builder.setAutoCancel(true);
        if (pendingIntent != null)
            builder.setContentIntent(pendingIntent);
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Because the id is fixed at 10, each new notification replaces any earlier one still
        // shown instead of adding another.
        notificationManager.notify(10, builder.build());
    }
}
