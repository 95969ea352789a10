package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Cloud Messaging's service: the host starts it with the message's data as
 * string extras (and "from"), and it hands them to onMessageReceived as a RemoteMessage.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent != null && intent.getExtras() != null ? intent.getExtras() : new Bundle();
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet())
            if (!key.equals("from") && extras.get(key) instanceof String)
                data.put(key, extras.getString(key));
        // The notification is always null here, while real messages can carry one.
        onMessageReceived(new RemoteMessage(extras.getString("from"), data, null));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
