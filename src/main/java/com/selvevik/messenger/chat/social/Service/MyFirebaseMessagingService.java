/*
 * Turns incoming Firebase data messages into system notifications. onMessageReceived logs the
 * sender and any payloads, reads the message, image, link, which and title keys from the data map,
 * downloads the image through downloadBitmap on the same thread, and then calls showNotification.
 * showNotification builds a big-picture notification whose tap opens MainActivity with which, link
 * and title as extras. The downloaded bitmap is also kept in the iconBitmap field, which each
 * message overwrites.
 */
package com.selvevik.messenger.chat.social.Service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selvevik.messenger.chat.social.Activities.MainActivity;
import com.selvevik.messenger.chat.social.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Holds the bitmap of the most recent message only; each call to onMessageReceived replaces
     * it, and null is stored when the download fails.
     */
    Bitmap iconBitmap;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FirebaseMessageService", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("FirebaseMessageService", "Message data payload: " + remoteMessage.getData());

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d("FirebaseMessageService", "Message Notification Body: " +
                    remoteMessage.getNotification().getBody());
        }
        // Map.get gives null for any key the sender left out, and those nulls travel on into the
        // download and the intent extras.
        String message = remoteMessage.getData().get("message");
        String imageUrl = remoteMessage.getData().get("image");
        String link = remoteMessage.getData().get("link");
        String which = remoteMessage.getData().get("which");
        String title = remoteMessage.getData().get("title");
        iconBitmap = downloadBitmap(imageUrl);
        showNotification(message, iconBitmap, which, link, title);
    }

    private void showNotification(String message, Bitmap icon, String which, String link, String title) {
        Log.i("Result", "Got the data yessss");
        // nextInt(101) yields 0 to 100, so after the increment num is 1 to 101; for a draw of 41
        // the request code is 42 and the notification id is 43.
        int num = new Random().nextInt(101);
        num++;
        Intent push = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
        // NEW_TASK lets a Service start an activity, and together with CLEAR_TASK any existing
        // task of MainActivity is cleared so MainActivity becomes its root.
        push.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        push.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        push.putExtra("which", which);
        push.putExtra("link", link);
        push.putExtra("title", title);
        // The request code follows the notification id, so each notification keeps its own
        // PendingIntent with its own which, link and title; a repeated id replaces both.
        PendingIntent intent = PendingIntent.getActivity(MyFirebaseMessagingService.this, num, push, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(MyFirebaseMessagingService.this)
                        .setLargeIcon(icon)
                        .setSmallIcon(R.drawable.launcher)
                        .setContentTitle(message)
                        .setStyle(new NotificationCompat.BigPictureStyle()
                                .bigPicture(icon))
                        .setAutoCancel(true)
                        .setSound(alarmSound)
                        .setContentIntent(intent)
                        .setPriority(Notification.PRIORITY_DEFAULT);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(num+1, notificationBuilder.build());
    }


    /**
     * Fetches the url over HttpURLConnection and decodes the response with BitmapFactory,
     * returning null when the stream can't be decoded or when any exception is thrown, for example
     * for a null or malformed url; a connection that was opened is disconnected in the finally
     * block.
     */
    public Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            URL aURL = new URL(url);
            conn = (HttpURLConnection) aURL.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null)
                conn.disconnect();
        }
        return bitmap;
    }
}
