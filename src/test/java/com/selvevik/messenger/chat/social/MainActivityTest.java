/*
 * Checks that MainActivity starts and that its feed is visible with at least one item.
 */
package com.selvevik.messenger.chat.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvevik.messenger.chat.social.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Uses the runner directly instead of AppTestBase, so it gets neither the tall screen qualifier
 * nor the per-test database helper reset.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsAndShowsTheFeed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertTrue(feed.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, feed.getVisibility());
    }
}
