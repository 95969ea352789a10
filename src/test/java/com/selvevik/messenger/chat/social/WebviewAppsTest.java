/*
 * Checks how WebviewApps uses its url, name, hideToolbar, hideNavigation and bannerAdEnabled
 * extras, and how its social sites panel behaves. It also checks the home feed's Social row and
 * its See all into FreeApps. open builds WebviewApps from a bare Intent by setting its class, so
 * tests pass only extras. Expected sites come from SocialAppConstants' socialSiteNames and
 * socialSiteUrls, with index 0 compared by both name and url.
 */
package com.selvevik.messenger.chat.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.selvevik.messenger.chat.social.Activities.FreeApps;
import com.selvevik.messenger.chat.social.Activities.MainActivity;
import com.selvevik.messenger.chat.social.Activities.WebviewApps;
import com.selvevik.messenger.chat.social.Helper.SocialAppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebviewAppsTest extends AppTestBase {

    private static WebviewApps open(Intent extras) {
        // setClass changes and returns the same Intent, so the caller's extras reach the activity.
        return Robolectric.buildActivity(WebviewApps.class, extras.setClass(app(), WebviewApps.class)).setup().get();
    }

    @Test
    public void showsThePageWithTheSocialSitesPanelAndATapOpensAnotherSite() {
        // Given only a url and a name, the toolbar shows the name as its title, the banner is
        // hidden and the panel lists every site.
        WebviewApps page = open(new Intent().putExtra("url", "https://twitter.example/").putExtra("name", "Twitter"));
        assertEquals("https://twitter.example/", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("Twitter", page.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, page.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.adView).getVisibility());
        RecyclerView panel = laidOut((RecyclerView) page.findViewById(R.id.navigationPanel));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(SocialAppConstants.socialSiteNames.length, panel.getAdapter().getItemCount());

        // Tapping a panel icon starts another WebviewApps, finishes this one and hides the panel.
        panel.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.app_icon).performClick();
        Intent next = nextStarted();
        assertEquals(WebviewApps.class.getName(), next.getComponent().getClassName());
        assertEquals(SocialAppConstants.socialSiteUrls[0], next.getStringExtra("url"));
        assertTrue(page.isFinishing());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void extrasHideToolbarAndPanelAndEnableTheBanner() {
        // Each flag flips its default: hideToolbar and hideNavigation hide their views, and
        // bannerAdEnabled shows adView.
        WebviewApps page = open(new Intent().putExtra("url", "https://games.example/").putExtra("hideToolbar", true)
                .putExtra("hideNavigation", true).putExtra("bannerAdEnabled", true));
        assertEquals(View.GONE, page.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.navigationPanel).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void theSocialRowAndItsSeeAllShowTheSocialSites() {
        MainActivity activity = startMain();
        // The Social row is found by the first site's name. It shows 7 sites, and its first icon
        // opens that site's url with its name.
        View row = tile(activity, SocialAppConstants.socialSiteNames[0]);
        assertEquals(7, ((RecyclerView) row.findViewById(R.id.gameRec)).getAdapter().getItemCount());
        row.findViewById(R.id.app_icon).performClick();
        Intent site = nextStarted();
        assertEquals(SocialAppConstants.socialSiteUrls[0], site.getStringExtra("url"));
        assertEquals(SocialAppConstants.socialSiteNames[0], site.getStringExtra("name"));

        // Both the row's See all and the drawer's download_all_in_one item start FreeApps, which
        // lists every site.
        tile(activity, "Social").findViewById(R.id.seeAll).performClick();
        Intent all = nextStarted();
        assertEquals(FreeApps.class.getName(), all.getComponent().getClassName());
        menu(activity).performIdentifierAction(R.id.download_all_in_one, 0);
        assertEquals(FreeApps.class.getName(), nextStarted().getComponent().getClassName());
        FreeApps freeApps = Robolectric.buildActivity(FreeApps.class, all).setup().get();
        assertEquals(SocialAppConstants.socialSiteNames.length, laidOut((RecyclerView) freeApps.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
