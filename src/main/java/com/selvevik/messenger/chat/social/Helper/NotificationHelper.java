/*
 * Shows and removes one persistent notification, keyed by a caller-chosen id, whose tap opens
 * MainActivity.
 */
package com.selvevik.messenger.chat.social.Helper;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.selvevik.messenger.chat.social.Activities.MainActivity;
import com.selvevik.messenger.chat.social.R;

/**
 * The lasting notification that the drawer's switch turns on and off; a tap opens MainActivity.
 */
public class NotificationHelper {

    /**
     * id is both the notification id and the PendingIntent request code, so showing again with the
     * same id replaces the notification and updates its pending intent.
     */
    public static void showNotification(Context context, String title, String text, int id) {
        Intent intent = new Intent(context, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // setOngoing(true) keeps the user from swiping it away; it goes away through
        // cancelNotification with the same id.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setOngoing(true);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
    }

    public static void cancelNotification(Context context, int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }
}
