package com.selvevik.messenger.chat.social;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvevik.messenger.chat.social.Activities.MainActivity;
import com.selvevik.messenger.chat.social.Helper.AppsDatabaseHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Shared set-up: one stand-in server for the whole run, a tall screen so that the whole feed is
 * laid out, and a fresh database helper for each test's new application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public abstract class AppTestBase {
    /**
     * Static, so the first test starts the server and every later test in the same JVM reuses it.
     */
    static StandInServer server;

    @Before
    public void freshApp() throws Exception {
        if (server == null)
            server = new StandInServer(0, "stubs/server/data").start();
        // Nulling the helper's static "instance" keeps a helper from carrying over from an earlier
        // test's application. Renaming that field breaks every test here.
        Field instance = AppsDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    static void waitFor(BooleanSupplier condition) {
        // 500 rounds of 20 ms sleep give about ten seconds. Each round idles before checking, so
        // posted work runs before the condition is read.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last check after the final sleep; fails with "timed out" if the condition is still
        // false.
        assertTrue("timed out", condition.getAsBoolean());
    }

    static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    static RecyclerView feed(MainActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    /** The visible texts of the feed's tile at this adapter position. */
    static String tile(MainActivity activity, int position) {
        // Idling first lets pending binds run. The result is null when that position has no
        // holder, for example because it is not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = feed(activity).findViewHolderForAdapterPosition(position);
        return holder == null ? null : texts(holder.itemView);
    }

    static Menu menu(MainActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    }

    /** Lays a list out on a large area, so that its rows exist. */
    static RecyclerView laidOut(RecyclerView list) {
        // Both measure specs are 0 (UNSPECIFIED); the 2000 x 3000 px layout gives every row room
        // to be created.
        list.measure(0, 0);
        list.layout(0, 0, 2000, 3000);
        return list;
    }

    /** The feed's tile whose visible texts start with text, or null. */
    static View tile(MainActivity activity, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView feed = feed(activity);
        // Only attached children are searched, so a tile that is not laid out gives null; the
        // first match wins.
        for (int i = 0; i < feed.getChildCount(); i++)
            if (texts(feed.getChildAt(i)).startsWith(text))
                return feed.getChildAt(i);
        return null;
    }

    /** The visible texts of a view and its children, each followed by a space. */
    static String texts(View view) {
        // A hidden view adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE)
            return "";
        // An empty text adds no space: "whatsapp" and "0X" give "whatsapp 0X ".
        if (view instanceof TextView)
            return ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() + " " : "";
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                text.append(texts(((ViewGroup) view).getChildAt(i)));
        return text.toString();
    }
}
