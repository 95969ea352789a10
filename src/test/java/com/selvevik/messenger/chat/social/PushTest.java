/*
 * Follows push messages from arrival to what a tap opens: the messaging service turns data into a
 * notification whose tap intent targets MainActivity, and MainActivity reads which, link and title
 * to choose what to start. Also checks the token refresh log and the topic subscription made on
 * each start.
 */
package com.selvevik.messenger.chat.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.selvevik.messenger.chat.social.Activities.MainActivity;
import com.selvevik.messenger.chat.social.Activities.WebviewApps;
import com.selvevik.messenger.chat.social.Service.MyFirebaseInstanceIDService;
import com.selvevik.messenger.chat.social.Service.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

public class PushTest extends AppTestBase {

    /**
     * Starts MainActivity as a notification tap would, with which, link and title extras, and
     * returns the next activity it started, or null.
     */
    private static Intent opened(String which, String link, String title) {
        Intent intent = new Intent(app(), MainActivity.class);
        intent.putExtra("which", which);
        intent.putExtra("link", link);
        intent.putExtra("title", title);
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        return nextStarted();
    }

    @Test
    public void aPushMessageBecomesANotificationThatOpensItsLink() {
        Map<String, String> data = new HashMap<>();
        data.put("message", "Big news");
        data.put("which", "L");
        data.put("link", "https://news.example/story");
        data.put("title", "Story");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The message text becomes the notification title, and the tap intent carries which, link
        // and title.
        service.onMessageReceived(new RemoteMessage("sender", data, null));

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Big news", shadowOf(notification).getContentTitle());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        // Kind L opens the link in WebviewApps, with title as the page name.
        Intent web = opened(tap.getStringExtra("which"), tap.getStringExtra("link"), tap.getStringExtra("title"));
        assertEquals(WebviewApps.class.getName(), web.getComponent().getClassName());
        assertEquals("https://news.example/story", web.getStringExtra("url"));
        assertEquals("Story", web.getStringExtra("name"));

        // A second message leaves the first notification opening its own link, unless the second
        // drew the same random id and so replaced it.
        data.put("message", "More news");
        data.put("link", "https://news.example/more");
        service.onMessageReceived(new RemoteMessage("sender", data, null));
        Map<String, String> links = new HashMap<>();
        for (Notification shown : shadowOf(manager).getAllNotifications())
            links.put(shadowOf(shown).getContentTitle().toString(), shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("link"));
        // If the first notification is still there, it must hold its own link, not the second
        // message's.
        assertEquals("https://news.example/story", links.getOrDefault("Big news", "https://news.example/story"));
        assertEquals("https://news.example/more", links.get("More news"));
    }

    @Test
    public void theOtherKindsOpenTheStoreOrTheBrowserAndAnUnknownOneNothing() {
        // Kind P treats link as a package name and opens its store page; kind B opens link in the
        // browser with ACTION_VIEW; an unknown kind starts nothing.
        Intent store = opened("P", "com.example.game", null);
        assertEquals("market://details?id=com.example.game", store.getDataString());
        Intent browser = opened("B", "https://offers.example/", null);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://offers.example/", browser.getDataString());
        assertNull(opened("X", "https://offers.example/", null));
    }

    @Test
    public void aTokenRefreshIsLoggedAndEachStartSubscribesToTheVersionTopic() {
        // After the service starts, its first log line under the MyFirebaseIIDService tag must be
        // the refreshed-token message with the current token.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals("Refreshed token: " + token, ShadowLog.getLogsForTag("MyFirebaseIIDService").get(0).msg);

        // A plain start of MainActivity must subscribe to the topic 1.0.
        startMain();
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("1.0"));
    }
}
