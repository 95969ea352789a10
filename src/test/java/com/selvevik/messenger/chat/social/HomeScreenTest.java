/*
 * Drives MainActivity's home feed: which installed packages become tiles, how stored usage
 * counters turn into counts and percentages, what tapping app, News and Free Apps tiles starts,
 * the highlighter dots, the ad slots and back handling. Tests set counters straight in the
 * appsdata table and restart, or pause and resume, the activity so the feed is rebuilt from the
 * database.
 */
package com.selvevik.messenger.chat.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.selvevik.messenger.chat.social.Activities.MainActivity;
import com.selvevik.messenger.chat.social.Activities.WebviewApps;
import com.selvevik.messenger.chat.social.Helper.AppsDatabaseHelper;
import com.selvevik.messenger.chat.social.Helper.Messenger;
import com.selvevik.messenger.chat.social.holders.MixedHolder;
import com.mobvista.msdk.shell.MVActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class HomeScreenTest extends AppTestBase {

    private static String totalUsed(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.total_used)).getText().toString();
    }

    /**
     * Writes a counter straight into one package's appsdata row, bypassing the tap path, so the
     * next start reads it.
     */
    private static void setCounter(String packageName, int counter) {
        ContentValues values = new ContentValues();
        values.put("counter", counter);
        AppsDatabaseHelper.getInstance(app()).getWritableDatabase().update("appsdata", values, "PackageName=?", new String[]{packageName});
    }

    @Test
    public void firstStartStoresTheInstalledMessengersAndLaterStartsReadThem() {
        // Of four installed packages only the two messengers and the package set as default SMS
        // app become tiles; the notes package does not.
        StartApp.install("com.whatsapp");
        StartApp.install("org.telegram.messenger");
        StartApp.install("com.example.notes");
        StartApp.install("com.example.sms");
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.example.sms");

        MainActivity first = startMain();
        // With every counter at 0 each tile reads 0X (0%).
        assertEquals("whatsapp 0X (0%) ", tile(first, 0));
        assertEquals("messenger 0X (0%) ", tile(first, 1));
        assertEquals("sms 0X (0%) ", tile(first, 2));
        assertEquals("Total Used: 0X", totalUsed(first));
        // The total line already holds its text but stays hidden while the total is 0.
        assertEquals(View.GONE, first.findViewById(R.id.total_used).getVisibility());
        assertEquals(3, AppsDatabaseHelper.getInstance(app()).getUsageItems(AppsDatabaseHelper.getInstance(app())).size());
        // The first start clears the first flag in the app preferences.
        assertFalse(Messenger.getAppPrefs().getBoolean("first", true));

        // The percentage is integer division of each counter by the total.
        setCounter("com.whatsapp", 1);
        setCounter("org.telegram.messenger", 2);
        // Counters 2 and 1 give a total of 3: 2 * 100 / 3 = 66 and 1 * 100 / 3 = 33, and the
        // higher counter's tile comes first.
        MainActivity later = startMain();
        assertEquals("messenger 2X (66%) ", tile(later, 0));
        assertEquals("whatsapp 1X (33%) ", tile(later, 1));
        assertEquals("Total Used: 3X", totalUsed(later));
        // Once the total is above 0 the total line becomes visible.
        assertEquals(View.VISIBLE, later.findViewById(R.id.total_used).getVisibility());
    }

    @Test
    public void aStoredAppThatIsGoneLeavesTheFeedAndTheDatabase() {
        StartApp.install("com.whatsapp");
        StartApp.install("org.telegram.messenger");
        startMain();
        // The package disappears without a removal broadcast, so the next start must notice on its
        // own that it is gone.
        shadowOf(app().getPackageManager()).deletePackage("com.whatsapp");

        MainActivity later = startMain();
        // waitFor keeps idling the main looper until whatsapp has left the feed and telegram's
        // tile is first.
        waitFor(() -> "messenger 0X (0%) ".equals(tile(later, 0)));
        laidOut(feed(later));
        // The missing package's row is deleted too, leaving one stored item.
        assertEquals(1, AppsDatabaseHelper.getInstance(app()).getUsageItems(AppsDatabaseHelper.getInstance(app())).size());
    }

    @Test
    public void tappingAnAppTileCountsItAndLaunchesTheApp() {
        StartApp.install("com.whatsapp");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        // Clicking the tile must start the package's own launch intent.
        tile(activity, "whatsapp").performClick();
        Intent launched = nextStarted();
        assertEquals("com.whatsapp", launched.getComponent().getPackageName());

        // Pausing and resuming rebuilds the feed, which now shows the one tap as 1X and 100%.
        controller.pause().resume();
        assertEquals("whatsapp 1X (100%) ", tile(activity, 0));
        assertEquals("Total Used: 1X", totalUsed(activity));
    }

    @Test
    public void tappingAnAppThatCannotBeLaunchedSaysSo() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.whatsapp";
        info.applicationInfo.nonLocalizedLabel = "WhatsApp";
        // Installed by hand with only a label and no launchable activity, so the tile's launch
        // attempt fails and a toast appears instead.
        shadowOf(app().getPackageManager()).installPackage(info);
        MainActivity activity = startMain();

        tile(activity, "WhatsApp").performClick();
        assertEquals("Something went wrong please try again !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newsOpensFromTileToolbarAndDrawerAndItsHighlighterShowsAfterADay() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View news = tile(activity, "News");
        // The News highlighter shows before News has ever been opened.
        assertEquals(View.VISIBLE, news.findViewById(R.id.highlighter).getVisibility());

        news.performClick();
        Intent intent = nextStarted();
        assertEquals(WebviewApps.class.getName(), intent.getComponent().getClassName());
        // The news intent carries language and country in the URL, hides the site strip and sets
        // isNews for WebviewApps.
        assertTrue(intent.getStringExtra("url").endsWith("&language=en&countryCode=us"));
        assertEquals("News", intent.getStringExtra("name"));
        assertTrue(intent.getBooleanExtra("hideNavigation", false));
        assertTrue(intent.getBooleanExtra("isNews", false));

        // Opening News hides its highlighter on the next resume.
        controller.pause().resume();
        assertEquals(View.GONE, tile(activity, "News").findViewById(R.id.highlighter).getVisibility());
        // A last opening 23 hours ago keeps the highlighter hidden and 25 hours ago shows it
        // again, so the limit lies between those two, about a day.
        app().getSharedPreferences("highlighter", 0).edit().putLong("news", System.currentTimeMillis() - 23 * 3600 * 1000L).commit();
        controller.pause().resume();
        assertEquals(View.GONE, tile(activity, "News").findViewById(R.id.highlighter).getVisibility());
        app().getSharedPreferences("highlighter", 0).edit().putLong("news", System.currentTimeMillis() - 25 * 3600 * 1000L).commit();
        controller.pause().resume();
        assertEquals(View.VISIBLE, tile(activity, "News").findViewById(R.id.highlighter).getVisibility());

        // The toolbar button and the drawer item must open the same news URL as the tile.
        activity.findViewById(R.id.gamezop).performClick();
        assertEquals(intent.getStringExtra("url"), nextStarted().getStringExtra("url"));
        menu(activity).performIdentifierAction(R.id.newsActivity, 0);
        assertEquals(intent.getStringExtra("url"), nextStarted().getStringExtra("url"));
    }

    @Test
    public void freeAppsOpensTheOfferWallFromTileAndToolbar() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View freeApps = tile(activity, "Free Apps");
        assertEquals(View.VISIBLE, freeApps.findViewById(R.id.highlighter).getVisibility());

        freeApps.performClick();
        Intent wall = nextStarted();
        // The Free Apps tile starts the offer wall activity with the configured unit id in the
        // unit_id extra.
        assertEquals(MVActivity.class.getName(), wall.getComponent().getClassName());
        assertEquals("YOUR_WALL_UNIT_ID", wall.getStringExtra("unit_id"));
        controller.pause().resume();
        // As with News, opening it hides the highlighter on the next resume.
        assertEquals(View.GONE, tile(activity, "Free Apps").findViewById(R.id.highlighter).getVisibility());

        activity.findViewById(R.id.free_toolbar).performClick();
        assertEquals(MVActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theNativeSlotAndTheBannerRunThroughTheirStandIns() {
        MainActivity activity = startMain();
        // The banner stays hidden on the main screen, while the feed holds a holder of view type
        // 100 whose adText view is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        boolean nativeSlot = false;
        for (int i = 0; i < feed(activity).getChildCount(); i++) {
            Object holder = feed(activity).getChildViewHolder(feed(activity).getChildAt(i));
            if (holder instanceof MixedHolder && ((MixedHolder) holder).viewType == 100) {
                nativeSlot = true;
                assertEquals(View.GONE, ((MixedHolder) holder).adText.getVisibility());
            }
        }
        // The loop finds the slot only if it is laid out, which the tall screen set in AppTestBase
        // allows.
        assertTrue(nativeSlot);
    }

    @Test
    public void backClosesTheOpenDrawerFirst() {
        MainActivity activity = startMain();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);

        // The first back press must close the open drawer rather than finish the activity.
        activity.onBackPressed();
        for (int frame = 0; frame < 100; frame++) { // the closing slide advances as frames are drawn
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
        // With the drawer closed, the next back press finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
