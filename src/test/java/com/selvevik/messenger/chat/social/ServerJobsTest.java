/*
 * Drives MainActivity, ShoppingAppsActivity and GamezopActivity against the server held in the
 * inherited server field, and checks what the ads, config and games calls leave on screen, in
 * preferences and in the started Intents. The helpers read the home feed and drawer menu.
 * shoppingShown needs both the drawer item and a visible Shopping tile, iconAdInFeed scans the
 * feed's attached rows, and pickCountry drives the country picker dialog. Tests wait with waitFor
 * for background results to land, then read the Intent a click starts through nextStarted. Tests
 * that call stopServer do it before startMain, so the activity's first calls fail.
 */
package com.selvevik.messenger.chat.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.mukesh.countrypicker.CountryPicker;
import com.selvevik.messenger.chat.social.Activities.GamezopActivity;
import com.selvevik.messenger.chat.social.Activities.MainActivity;
import com.selvevik.messenger.chat.social.Activities.ShoppingAppsActivity;
import com.selvevik.messenger.chat.social.Activities.WebviewApps;
import com.selvevik.messenger.chat.social.Helper.AppUtils;
import com.selvevik.messenger.chat.social.holders.GameItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The jobs that talk to the ads API and the games feed, against the stand-in server. */
public class ServerJobsTest extends AppTestBase {

    /** Stops the stand-in; the next test's set-up starts a new one. */
    private static void stopServer() {
        // Call before startMain; the requests the activity makes as it starts then find no server.
        server.stop();
        server = null;
    }

    /**
     * A tile missing from the feed (null row) counts as not shown, and the null check comes before
     * getVisibility so it yields false rather than throwing.
     */
    private static boolean shoppingShown(MainActivity activity) {
        View row = tile(activity, "Shopping");
        return menu(activity).findItem(R.id.shoppingActivity).isVisible() && row != null && row.getVisibility() == View.VISIBLE;
    }

    private static boolean iconAdInFeed(MainActivity activity) {
        // Only children the RecyclerView has attached are checked, so a view type 10 row outside
        // the laid-out range is not seen.
        for (int i = 0; i < feed(activity).getChildCount(); i++)
            if (feed(activity).getChildViewHolder(feed(activity).getChildAt(i)).getItemViewType() == 10)
                return true;
        return false;
    }

    private static final String ZERO_AD_ID = "00000000-0000-0000-0000-000000000000";

    /** Taps the ad until its link carries the advertising id, which is read off the main thread. */
    private static Intent tappedWithAdId(View ad) {
        // The lambda cannot assign a captured local, so a one-element array carries the last
        // started Intent back out.
        Intent[] opened = new Intent[1];
        // Each retry taps again, because the id is read off the main thread and early taps may
        // start a link without it. The url extra and the data string are concatenated so either
        // may carry the id; a null extra becomes "null" and does not throw.
        waitFor(() -> {
            ad.performClick();
            opened[0] = nextStarted();
            return (opened[0].getStringExtra("url") + opened[0].getDataString()).contains("google_aid=" + ZERO_AD_ID);
        });
        return opened[0];
    }

    private static void pickCountry(MainActivity activity, String name) {
        menu(activity).performIdentifierAction(R.id.currentCountry, 0);
        // The COUNTRY_PICKER fragment may not be attached yet when performIdentifierAction
        // returns, hence the wait before casting its view.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("COUNTRY_PICKER") != null);
        ListView list = (ListView) ((CountryPicker) activity.getSupportFragmentManager().findFragmentByTag("COUNTRY_PICKER")).getView();
        // Entries are matched by the name followed by " (", so "India" does not also pick a longer
        // name that starts with India. Every match is clicked, with the position passed as the id
        // too.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i).toString().startsWith(name + " ("))
                list.performItemClick(null, i, i);
    }

    @Test
    public void aCountryChangeReloadsAdsAndStoresForTheNewCountry() {
        MainActivity activity = startMain();
        // Waits for the first country's tiles before switching, so the later waits see the reload
        // rather than the first load.
        waitFor(() -> tile(activity, "Shopping See all Amazon") != null && tile(activity, "Chat Pro") != null);

        // The toast, country code, menu title and savedByUser flag are checked at once, while the
        // new tiles are waited for.
        pickCountry(activity, "India");
        assertEquals("Country changed.", ShadowToast.getTextOfLatestToast());
        assertEquals("in", activity.getCountryCode());
        assertEquals("IN - Tap to change", menu(activity).findItem(R.id.currentCountry).getTitle().toString());
        assertTrue(activity.getSharedPreferences("countryData", 0).getBoolean("savedByUser", false));
        // Photo Editor must be gone, so the ads are replaced for India rather than added to.
        waitFor(() -> tile(activity, "Shopping See all Flipkart Myntra") != null && tile(activity, "Cricket Live") != null
                && tile(activity, "Recharge") != null && tile(activity, "Photo Editor") == null);
        assertTrue(shoppingShown(activity));

        pickCountry(activity, "Germany");
        // Germany brings no stores and no icon ad, so the Shopping tile and drawer item must hide
        // again.
        waitFor(() -> !shoppingShown(activity) && !iconAdInFeed(activity));
    }

    @Test
    public void configLandsInThePreferencesAndDecidesTheBanner() {
        MainActivity activity = startMain();
        SharedPreferences banners = activity.getSharedPreferences("bannerAds", Context.MODE_PRIVATE);
        // Waiting on both the socialbanner value and shoppingShown makes sure the config and the
        // stores have both landed before shoppingbanner is read.
        waitFor(() -> "on".equals(banners.getString("socialbanner", null)) && shoppingShown(activity));
        assertEquals("off", banners.getString("shoppingbanner", null));

        // Defaults are the opposite of the expected value, so a missing extra fails. Social opens
        // with "on" giving true, and the store with "off" giving false.
        tile(activity, "Facebook").findViewById(R.id.app_icon).performClick();
        assertTrue(nextStarted().getBooleanExtra("bannerAdEnabled", false));
        tile(activity, "Shopping").findViewById(R.id.parentLinear).performClick();
        Intent store = nextStarted();
        assertEquals("https://www.amazon.com", store.getStringExtra("url"));
        assertFalse(store.getBooleanExtra("bannerAdEnabled", true));
    }

    @Test
    public void storesOpenFromTheDrawerAndAStoreOpensWithTheShoppingBannerSetting() {
        MainActivity activity = startMain();
        waitFor(() -> shoppingShown(activity));
        // The row's See all and the drawer item must carry equal "stores" extras.
        tile(activity, "Shopping").findViewById(R.id.seeAll).performClick();
        Intent fromRow = nextStarted();
        menu(activity).performIdentifierAction(R.id.shoppingActivity, 0);
        Intent fromDrawer = nextStarted();
        assertEquals(ShoppingAppsActivity.class.getName(), fromDrawer.getComponent().getClassName());
        assertEquals(fromRow.getExtras().getSerializable("stores"), fromDrawer.getExtras().getSerializable("stores"));

        // commit writes synchronously before the activity is built. fromDrawer was started while
        // the value was "off", so a true extra on the eBay tap shows the setting is read at tap
        // time.
        activity.getSharedPreferences("bannerAds", Context.MODE_PRIVATE).edit().putString("shoppingbanner", "on").commit();
        ShoppingAppsActivity shopping = Robolectric.buildActivity(ShoppingAppsActivity.class, fromDrawer).setup().get();
        // findViewHolderForAdapterPosition gives null until rows are laid out, hence laidOut; of
        // the 3 stores, position 1 is eBay.
        RecyclerView stores = laidOut((RecyclerView) shopping.findViewById(R.id.recyclerView));
        assertEquals(3, stores.getAdapter().getItemCount());
        stores.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent store = nextStarted();
        assertEquals(WebviewApps.class.getName(), store.getComponent().getClassName());
        assertEquals("https://www.ebay.com", store.getStringExtra("url"));
        assertEquals("eBay", store.getStringExtra("name"));
        assertTrue(store.getBooleanExtra("bannerAdEnabled", false));
    }

    @Test
    public void aFailedCallHidesTheStoresAndTheAds() {
        // With no server, the icon ad, the Shopping tile and drawer item, and the Deals Today ad
        // must all be absent.
        stopServer();
        MainActivity activity = startMain();
        waitFor(() -> !iconAdInFeed(activity));
        assertFalse(shoppingShown(activity));
        assertNull(tile(activity, "Deals Today"));
    }

    @Test
    public void inHouseAdsShowOneAdOfTheirTypeAndOpenIt() {
        MainActivity activity = startMain();
        // Sticker Pack must stay out while Deals Today shows, since one ad per type is placed.
        waitFor(() -> tile(activity, "Chat Pro") != null && tile(activity, "Deals Today") != null);
        assertTrue(tile(activity, "Deals Today").findViewById(R.id.banner).isShown());
        assertNull(tile(activity, "Sticker Pack"));

        // The web ad opens WebviewApps with google_aid appended to its tracking url. The Chat Pro
        // ad fires ACTION_VIEW on a market link with the id appended after its referrer.
        Intent web = tappedWithAdId(tile(activity, "Deals Today").findViewById(R.id.parentLinear));
        assertEquals(WebviewApps.class.getName(), web.getComponent().getClassName());
        assertEquals("https://track.vcommission.example/click?offer=7&google_aid=" + ZERO_AD_ID, web.getStringExtra("url"));

        Intent market = tappedWithAdId(tile(activity, "Chat Pro").findViewById(R.id.parentLinear));
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.chatpro&referrer=vcommission&google_aid=" + ZERO_AD_ID, market.getDataString());
    }

    @Test
    public void theGamesRowShowsSevenGamesCachesThemAndReadsTheCacheNextTime() {
        MainActivity activity = startMain();
        waitFor(() -> tile(activity, "Fruit Chop") != null);
        View row = tile(activity, "Fruit Chop");
        // The row shows 7 of the feed's 12 games, while all 12 are saved under "cache".
        assertEquals(7, ((RecyclerView) row.findViewById(R.id.gameRec)).getAdapter().getItemCount());
        assertEquals(12, AppUtils.readList("cache", activity).size());

        row.findViewById(R.id.parentLinear).performClick();
        Intent game = nextStarted();
        assertEquals("https://games.example/play/fruit-chop", game.getStringExtra("url"));
        assertTrue(game.getBooleanExtra("hideToolbar", false));

        // With the server stopped, the next start reads the 12 cached games and still shows 7.
        stopServer();
        MainActivity next = startMain();
        assertEquals(7, ((RecyclerView) tile(next, "Fruit Chop").findViewById(R.id.gameRec)).getAdapter().getItemCount());

        // A cache of fewer than seven games shows them all.
        AppUtils.saveList(new ArrayList<>(AppUtils.readList("cache", app()).subList(0, 3)), app(), "cache");
        // With 3 cached games the row shows min(3, 7) = 3.
        MainActivity few = startMain();
        assertEquals(3, ((RecyclerView) tile(few, "Fruit Chop").findViewById(R.id.gameRec)).getAdapter().getItemCount());
    }

    @Test
    public void gamesSeeAllListsEveryGameFromTheFeedOrTheCache() {
        MainActivity activity = startMain();
        // See all is tapped without waiting for the row to load. GamezopActivity loads the list
        // itself, so the wait is on its adapter.
        tile(activity, "Games").findViewById(R.id.seeAll).performClick();
        Intent seeAll = nextStarted();
        assertEquals(GamezopActivity.class.getName(), seeAll.getComponent().getClassName());
        GamezopActivity games = Robolectric.buildActivity(GamezopActivity.class, seeAll).setup().get();
        RecyclerView list = (RecyclerView) games.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(12, laidOut(list).getAdapter().getItemCount());
        // Position 2 is the third game, block-puzzle.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("https://games.example/play/block-puzzle", nextStarted().getStringExtra("url"));
    }

    @Test
    public void gamesSeeAllSaysWhenTheFeedFailsOrIsOfflineAndUsesTheCache() {
        stopServer();
        // The error text is checked only after the progress bar is GONE, which marks the failed
        // call as handled.
        GamezopActivity failed = Robolectric.buildActivity(GamezopActivity.class).setup().get();
        waitFor(() -> failed.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertTrue(texts(failed.getWindow().getDecorView()).contains("Something went wrong please try again !"));

        // With no active network, the offline text is there at once, with no wait.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        GamezopActivity offline = Robolectric.buildActivity(GamezopActivity.class).setup().get();
        assertTrue(texts(offline.getWindow().getDecorView()).contains("No Internet Connection"));

        List<GameItem> cached = new ArrayList<>();
        // Gson reads the single-quoted JSON because fromJson on a string parses leniently.
        cached.add(new Gson().fromJson("{'name': 'Cached Chess', 'url': 'https://games.example/play/cached-chess'}", GameItem.class));
        AppUtils.saveList(cached, app(), "cache");
        // The network is still off here, and the activity lists the one cached game.
        GamezopActivity fromCache = Robolectric.buildActivity(GamezopActivity.class).setup().get();
        assertEquals(1, ((RecyclerView) fromCache.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
