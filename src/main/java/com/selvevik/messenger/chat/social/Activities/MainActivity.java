/*
 * Builds the home screen: a three-column grid whose shared list `items` holds, in order, the
 * tracked messenger apps, in-house ad views, section labels and numeric feed entries, which
 * HomeFeedAdapter renders. onCreate wires the toolbar, drawer and notification switch. It then
 * removes blank package rows from the usage table, fills `items` from a package scan or from that
 * table, and only then loads country-specific stores, because loadStores needs the adapter that
 * setupItems creates. The chosen country lives in the "countryData" preferences and drives the
 * store request, the drawer entry and the news URL. Tapping an app raises its stored counter
 * before launching it, and each resume after a pause rebuilds the app entries from the database.
 */
package com.selvevik.messenger.chat.social.Activities;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.provider.Telephony;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mukesh.countrypicker.Country;
import com.mukesh.countrypicker.CountryPicker;
import com.mukesh.countrypicker.CountryPickerListener;
import com.selvevik.messenger.chat.social.Helper.AdLoader;
import com.selvevik.messenger.chat.social.Helper.AnalyticsTracker;
import com.selvevik.messenger.chat.social.Helper.AppDataUtils;
import com.selvevik.messenger.chat.social.Helper.AppUtils;
import com.selvevik.messenger.chat.social.Helper.AppsDatabaseHelper;
import com.selvevik.messenger.chat.social.Helper.Messenger;
import com.selvevik.messenger.chat.social.Helper.NotificationHelper;
import com.selvevik.messenger.chat.social.Helper.SocialAppConstants;
import com.selvevik.messenger.chat.social.R;
import com.selvevik.messenger.chat.social.adapters.HomeFeedAdapter;
import com.selvevik.messenger.chat.social.holders.GameItem;
import com.selvevik.messenger.chat.social.holders.UsageItem;
import com.selvevik.messenger.chat.social.models.AppConfig;
import com.selvevik.messenger.chat.social.models.EmptyModel;
import com.selvevik.messenger.chat.social.models.EmptyModelTwo;
import com.selvevik.messenger.chat.social.models.StoreItem;
import com.selvevik.messenger.chat.social.models.StoreList;
import com.selvevik.messenger.chat.social.views.InHouseBannerAdView;
import com.selvevik.messenger.chat.social.views.InHouseIconAdView;
import com.selvevik.messenger.chat.social.api.AdsApi;
import com.selvevik.messenger.chat.social.api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the drawer menu listener, the click listener for the three toolbar icons (dispatched by
 * view id in onClick) and the adapter's item click listener.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, HomeFeedAdapter.HomeItemClickListener {

    private RecyclerView recyclerView;
    /**
     * Mixed-type feed backing the adapter: UsageItem entries come first, followed by ad views,
     * Strings, null, Double and Integer values and the two empty models; getSpanSize and
     * onItemClick branch on the runtime type of each element.
     */
    private ArrayList<Object> items;
    private HomeFeedAdapter adapter;
    private ProgressBar progressBar;
    private AppsDatabaseHelper database;
    private SharedPreferences appPrefs;
    private SharedPreferences notificationPrefs;
    private TextView totalUsedText;
    private ImageView shareButton, freeButton, gamezopButton;
    /**
     * Set in onPause and never cleared, so every onResume after the first pause rebuilds the app
     * entries.
     */
    private boolean paused;
    private AdView adView;
    private NavigationView navigationView;
    /**
     * One id shared by show and cancel, so the switch replaces or removes the same notification
     * rather than stacking new ones.
     */
    private int notificationId = 1;
    InHouseIconAdView iconAd;
    InHouseBannerAdView bannerAd1, bannerAd2, bannerAd3;

    /**
     * Latest store list for the current country, or null when the request returned none or failed;
     * it is passed to the adapter and to the shopping screen.
     */
    ArrayList<StoreItem> stores;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Starts first because it is asynchronous and only writes into the "bannerAds"
        // preferences; nothing else in onCreate waits for it.
        fetchBannerAds();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        totalUsedText = (TextView) findViewById(R.id.total_used);
        shareButton = (ImageView) findViewById(R.id.share);
        freeButton = (ImageView) findViewById(R.id.free_toolbar);
        gamezopButton = (ImageView)findViewById(R.id.gamezop);
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner starts out hidden and appears only once an ad actually loads, so a failed
        // request leaves no empty space.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);
        // Runs before the rest of setup and may start another activity straight away, so a tap on
        // a pushed link reaches its target even while this screen is still being built.
        handleIntentExtras();

        logAppVersion();

        shareButton.setOnClickListener(this);
        freeButton.setOnClickListener(this);
        gamezopButton.setOnClickListener(this);

        appPrefs = Messenger.getAppPrefs();
        items = new ArrayList<>();
        notificationPrefs = Messenger.getNavDrawerPrefs();

        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Clearing the tint list keeps the icons' own colours; the loop below then greys out every
        // item from index 2 onward, leaving the first two menu icons in colour.
        navigationView.setItemIconTintList(null);

        for (int i = 2; i < navigationView.getMenu().size(); i++)
            navigationView.getMenu().getItem(i).getIcon()
                    .setColorFilter(ContextCompat.getColor(this, R.color.mobvista_gray),
                            PorterDuff.Mode.SRC_ATOP);

        // The switch sits in the menu item's action view, so it is found through the item rather
        // than through the activity layout.
        View notificationView = navigationView.getMenu().findItem(R.id.enableNotification).getActionView();
        Switch s = (Switch) notificationView.findViewById(R.id.drawer_switch);
        // A click handler rather than a change listener, so setChecked in updateNotificationSwitch
        // does not log events or resave the preference; only a tap by the user does.
        s.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (((Switch) view).isChecked()) {
                    Answers.getInstance().logCustom(new CustomEvent("Notification Enabled"));
                    AppUtils.saveBoolean(notificationPrefs, true, SocialAppConstants.notificationSwitchKey);
                    NotificationHelper.showNotification(MainActivity.this,
                            getString(R.string.title), getString(R.string.contentText), notificationId);
                } else {
                    Answers.getInstance().logCustom(new CustomEvent("Notification Disabled"));
                    AppUtils.saveBoolean(notificationPrefs, false, SocialAppConstants.notificationSwitchKey);
                    NotificationHelper.cancelNotification(MainActivity.this, notificationId);
                }
            }
        });

        database = AppsDatabaseHelper.getInstance(getApplicationContext());

        // Removes usage rows whose package name is empty or whitespace only; the TRIM query also
        // covers the exact empty string, and any database error is ignored so startup continues.
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            db.delete("appsdata", "PackageName=?", new String[]{""});
            db.execSQL("DELETE FROM appsdata WHERE TRIM(PackageName) = ''");
        } catch (Exception e) {
        }

        // Must come before loadStores, since setupItems ends in setupRecyclerView, which creates
        // the adapter that loadStores dereferences.
        setupItems();
        updateNotificationSwitch();

        // Runs only until the user picks a country in the picker, because only that path stores
        // savedByUser; a detected or default country is detected again on every launch.
        if(!isCountrySavedByUser())
            setDefaultCountry();

        loadStores();

        // Shows the stored country even when no default was written on this launch, for example
        // "de" is shown as "DE - Tap to change".
        MenuItem navigationMenuItem = navigationView.getMenu().findItem(R.id.currentCountry);
        navigationMenuItem.setIcon(getCountryFlag());
        navigationMenuItem.setTitle(getCountryCode().toUpperCase() + " - Tap to change");

    }

    // <-----------------------------    Fetch Banner Ads     ----------------------------->

    private void fetchBannerAds() {
        // Each config entry becomes one key/value pair in the "bannerAds" preferences, with later
        // entries overwriting earlier ones that share a key. A missing body or list throws inside
        // the try, and that exception and network failures both leave the stored values untouched.
        ApiClient.getClient().create(AdsApi.class).getConfig().enqueue(new Callback<AppConfig>() {
            @Override
            public void onResponse(Call<AppConfig> call, Response<AppConfig> response) {
                try{
                    ArrayList<AppConfig.ConfigEntry> list = response.body().config;
                    for(int i = 0; i < list.size(); i++){
                        saveBannerAd(list.get(i).keyName, list.get(i).keyValue);
                    }
                }
                catch (Exception e){

                }
            }

            @Override
            public void onFailure(Call<AppConfig> call, Throwable t) {
            }
        });
    }

    private void saveBannerAd(String fieldName, String ID){
        SharedPreferences sharedPref = getSharedPreferences("bannerAds", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(fieldName, ID);
        // commit writes synchronously, so each pair is on disk before the loop moves to the next
        // entry.
        editor.commit();
    }

    private void setDefaultCountry(){
        // Writes "us" first so that a code and flag exist even if the SIM gives no country and the
        // picker is dismissed without a choice.
        saveCountry("us", Country.getCountryByISO("us").getFlag(), true);

        Country country = Country.getCountryFromSIM(this);
        if(country != null){
            // A SIM country replaces the default, lower-cased to match what getCountryCode
            // returns.
            saveCountry(country.getCode().toLowerCase(), country.getFlag(), true);
        }else{
            showCountryPicker();
        }
    }

    /**
     * Writes the code in lower case and the flag drawable id, and updates the drawer entry at
     * once, so navigationView must already be set. savedByUser is written only when `save` is
     * false, which is what the picker passes; the automatic defaults pass true and leave the flag
     * unset.
     */
    private void saveCountry(String countryCode, int countryFlag, boolean save){
        SharedPreferences sharedPref = getSharedPreferences("countryData", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("code", countryCode.toLowerCase());
        editor.putInt("flag", countryFlag);

        MenuItem navigationMenuItem = navigationView.getMenu().findItem(R.id.currentCountry);
        navigationMenuItem.setIcon(countryFlag);
        navigationMenuItem.setTitle(countryCode.toUpperCase() + " - Tap to change");

        if(!save) editor.putBoolean("savedByUser", true);
        editor.commit();
    }

    private void showCountryPicker(){

        final CountryPicker dialog = CountryPicker.newInstance("Select Country");
        dialog.setCancelable(true);
        dialog.setListener(new CountryPickerListener() {
            @Override
            public void onSelectCountry(String name, String code, String dialCode, int flag) {
                // Read before saving so that ads and stores are reloaded only when the selection
                // actually differs from the stored code.
                String previousCountryCode = getCountryCode();
                saveCountry(code, flag, false);
                Toast.makeText(getApplicationContext(), "Country changed.", Toast.LENGTH_LONG).show();
                dialog.dismiss();

                if(!previousCountryCode.equals(code)) {

                    // Reload ads and stores for the new country

                    if(iconAd != null)
                        iconAd.reload();

                    if(bannerAd1 != null)
                        bannerAd1.reload();

                    if(bannerAd2 != null)
                        bannerAd2.reload();

                    if(bannerAd3 != null)
                        bannerAd3.reload();

                    loadStores();
                }
            }
        });

        dialog.show(getSupportFragmentManager(), "COUNTRY_PICKER");
    }


    private void setupItems() {
        // firstKey defaults to true, so the installed-package scan runs until it finds at least
        // one app; after that, entries come from the database.
        if (appPrefs.getBoolean(SocialAppConstants.firstKey, true)) {

            for (int i = 0; i < SocialAppConstants.messengerPackageNames.length; i++) {

                // Only packages that are installed and have a non-empty label are added, each
                // starting with a count of 0.
                if (AppDataUtils.isInstalled(SocialAppConstants.messengerPackageNames[i], getPackageManager())) {
                    String name = AppDataUtils.getAppLabel(SocialAppConstants.messengerPackageNames[i], this);
                    if(name != null && name.length() > 0){
                        UsageItem item = new UsageItem();
                        item.setTitle(SocialAppConstants.messengerPackageNames[i]);
                        item.setUsageCount(0);
                        items.add(item);
                    }
                }
            }

            try {
                // Telephony.Sms.getDefaultSmsPackage exists only from KitKat on; on older devices,
                // or if the lookup throws, no SMS entry is added.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    String defaultSms = Telephony.Sms.getDefaultSmsPackage(this);
                    if (defaultSms != null) {
                        UsageItem item = new UsageItem();
                        item.setUsageCount(0);
                        item.setTitle(defaultSms);
                        items.add(item);
                    }
                }
            } catch (Exception e) {

            }

            // Stores the freshly found entries so later launches read them back in the else
            // branch.
            database.saveUsageItems(AppsDatabaseHelper.getInstance(getApplicationContext()), items);

            try {
                SQLiteDatabase db = database.getWritableDatabase();
                db.delete("appsdata", "PackageName=?", new String[]{""});
                db.execSQL("DELETE FROM appsdata WHERE TRIM(PackageName) = ''");
            } catch (Exception e) {
            }

            // If nothing was found, the flag stays true and the scan is repeated on the next
            // launch.
            if (!items.isEmpty())
                appPrefs.edit().putBoolean(SocialAppConstants.firstKey, false).apply();
        } else {
            try {
                SQLiteDatabase db = database.getWritableDatabase();
                db.delete("appsdata", "PackageName=?", new String[]{""});
                db.execSQL("DELETE FROM appsdata WHERE TRIM(PackageName) = ''");
            } catch (Exception e) {
            }

            // Replaces the empty list made in onCreate; the ad views and feed entries below are
            // appended to this list.
            items = database.getUsageItems(AppsDatabaseHelper.getInstance(getApplicationContext()));
        }

        iconAd = new InHouseIconAdView(this);
        iconAd.setPlacement(getResources().getString(R.string.icon_ad_unit_id));
        // If the icon ad cannot be filled it removes itself from the feed; the catch covers a
        // callback that arrives before the adapter exists.
        iconAd.setListener(new InHouseIconAdView.IconAdListener(){
            @Override
            public void onAdUnavailable() {
                try{
                    items.remove(iconAd);
                    adapter.notifyDataSetChanged();
                }catch (Exception e){

                }
            }
        });
        items.add(iconAd);

        bannerAd1 = new InHouseBannerAdView(this);
        bannerAd1.setPlacement(getResources().getString(R.string.banner_ad_unit_id_1));
        bannerAd2 = new InHouseBannerAdView(this);
        bannerAd2.setPlacement(getResources().getString(R.string.banner_ad_unit_id_2));
        bannerAd3 = new InHouseBannerAdView(this);
        bannerAd3.setPlacement(getResources().getString(R.string.banner_ad_unit_id_3));

        // The online layout adds a null entry (one grid cell wide) and EmptyModelTwo before the
        // numeric feed entries; the offline layout leaves both out and is otherwise the same
        // sequence.
        if(AppUtils.isNetworkAvailable(getApplicationContext())){
            items.add(null);
            items.add("Free Apps");
            items.add("News");
            items.add(bannerAd1);
            items.add(new EmptyModel());
            items.add(new EmptyModelTwo());
            items.add(0.2);
            items.add(2);
            items.add(0.1);
            items.add(1);
            items.add(bannerAd2);
            items.add(bannerAd3);
        }else{
            items.add("Free Apps");
            items.add("News");
            items.add(bannerAd1);
            items.add(new EmptyModel());
            items.add(0.2);
            items.add(2);
            items.add(0.1);
            items.add(1);
            items.add(bannerAd2);
            items.add(bannerAd3);
        }

        setupRecyclerView();


        // For example, a stored total of 12 is shown as "Total Used: 12X".
        totalUsedText.setText("Total Used: " +
                database.getTotalCounter(AppsDatabaseHelper.getInstance(getApplicationContext())) + "X");
    }

    private void hideShoppingMenu(){
        navigationView.getMenu().findItem(R.id.shoppingActivity).setVisible(false);
    }

    private void showShoppingMenu(){
        navigationView.getMenu().findItem(R.id.shoppingActivity).setVisible(true);
    }

    /**
     * Clears the store state and hides the shopping entry before the request, so stores from a
     * previous country are never shown while the new request is in flight. A reply with a positive
     * count shows the menu entry and hands the list to the adapter. An empty reply, a parse error
     * or a network failure resets everything to null.
     */
    public void loadStores(){

        stores = null;
        hideShoppingMenu();
        adapter.setStores(null);
        adapter.notifyDataSetChanged();


        ApiClient.getClient().create(AdsApi.class).getStores(getCountryCode()).enqueue(new Callback<StoreList>() {
            @Override
            public void onResponse(Call<StoreList> call, Response<StoreList> response) {
                try{
                    // A null body throws here and is handled by the catch below like any other
                    // error.
                    if(response.body().count > 0) {
                        stores = response.body().stores;
                        showShoppingMenu();
                        adapter.setStores(response.body().stores);
                    }else{
                        stores = null;
                        hideShoppingMenu();
                        adapter.setStores(null);
                    }

                    adapter.notifyDataSetChanged();
                }
                catch (Exception e){
                    e.printStackTrace();
                    stores = null;
                    hideShoppingMenu();
                    adapter.setStores(null);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<StoreList> call, Throwable t) {

                stores = null;
                hideShoppingMenu();
                adapter.setStores(null);
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Falls back to "us" when nothing is saved, and always returns lower case, so callers can
     * compare it against lower-case codes.
     */
    public String getCountryCode() {
        SharedPreferences prefs = getSharedPreferences("countryData",MODE_PRIVATE);
        return prefs.getString("code", "us").toLowerCase();
    }

    public boolean isCountrySavedByUser() {
        SharedPreferences prefs = getSharedPreferences("countryData",MODE_PRIVATE);
        return prefs.getBoolean("savedByUser", false);
    }

    public int getCountryFlag() {
        SharedPreferences prefs = getSharedPreferences("countryData",MODE_PRIVATE);
        // The stored value is a drawable resource id, as passed to MenuItem.setIcon, so the
        // default is the US flag resource.
        return prefs.getInt("flag", R.drawable.flag_us);
    }

    private void updateNotificationSwitch() {
        // Defaults to true, so on a fresh install the notification is shown and the switch appears
        // on until the user turns it off.
        if (notificationPrefs.getBoolean(SocialAppConstants.notificationSwitchKey, true)) {
            NotificationHelper.showNotification(MainActivity.this,
                    getString(R.string.title), getString(R.string.contentText), notificationId);
            ((Switch) navigationView.
                    getMenu().
                    findItem(R.id.enableNotification).
                    getActionView().
                    findViewById(R.id.drawer_switch)).
                    setChecked(true);
        } else
            ((Switch) navigationView.
                    getMenu().
                    findItem(R.id.enableNotification).
                    getActionView().
                    findViewById(R.id.drawer_switch)).
                    setChecked(false);
    }

    private void setupRecyclerView() {
        adapter = new HomeFeedAdapter(this, items);
        adapter.setItemClickListener(this);
        adapter.setStores(this.stores);
        // Three columns: compact entries take one cell each and every other type fills the whole
        // row. For example, three UsageItems share one row, while a banner ad, Double or Integer
        // entry spans all three cells.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Any type not listed here, including Double, Integer, the empty models and the
                // banner views, falls through to a full-width span of 3.
                if (items.get(i) instanceof String ||
                        items.get(i) instanceof UsageItem ||
                        items.get(i) == null || items.get(i) instanceof GameItem || items.get(i) instanceof InHouseIconAdView)
                    return 1;
                return 3;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The spinner is hidden as soon as the adapter is attached; stores fill in later through
        // loadStores.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer takes the back press, so back closes it instead of leaving the activity.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        AdLoader.preloadInterstitial();
        AdLoader.preloadNative();
        AdLoader.loadWall(this);

        // The total line stays in its layout visibility until at least one launch has been
        // counted.
        if (database.getTotalCounter(AppsDatabaseHelper.getInstance(getApplicationContext())) > 0)
            totalUsedText.setVisibility(View.VISIBLE);

        if (paused)
            refreshRecentApps();

        // Also refreshes when a network is available and no "cache" file exists in the app's files
        // directory.
        if(AppUtils.isNetworkAvailable(getApplicationContext()) && !new File(getFilesDir() + "/cache").exists()) {
            refreshRecentApps();
        }
    }

    /**
     * Removes every UsageItem from the feed, then reinserts the rows read from the database at
     * positions 0, 1, 2 and so on in database order. Rows with an empty package or a null or empty
     * label are skipped. Two collection passes are used so that the list is not modified while it
     * is being iterated.
     */
    private void refreshRecentApps(){
        List<Object> updateList = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof UsageItem)
                updateList.add(item);
        }
        for (Object item : updateList) {
            items.remove(item);
        }
        int pos = 0;
        List<Object> allItems = AppsDatabaseHelper.getInstance(getApplicationContext()).getUsageItems(AppsDatabaseHelper.getInstance(getApplicationContext()));
        for (Object item : allItems) {
            // Each element returned by getUsageItems is cast to UsageItem here, so that method
            // must return only UsageItem objects.
            if (((UsageItem) item).getTitle().length() > 0) {
                String appName = AppDataUtils.getAppLabel(((UsageItem) item).getTitle(), this);
                if(appName != null && appName.length() > 0){
                    items.add(pos++, item);
                }
            }
        }
        adapter.notifyDataSetChanged();
        totalUsedText.setText("Total Used: " + database.getTotalCounter(AppsDatabaseHelper.getInstance(getApplicationContext())) + "X");
    }

    @Override
    protected void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.rate:
                showRateDialog();
                break;
            case R.id.share:
                AppUtils.shareApp(this);
                break;
            case R.id.feedback:
                sendFeedback();
                break;
            case R.id.download_all_in_one:
                startActivity(new Intent(this, FreeApps.class));
                break;
            case R.id.shoppingActivity:
                Intent shopIntent = new Intent(this, ShoppingAppsActivity.class);
                Bundle storeBundle = new Bundle();
                storeBundle.putSerializable("stores", stores);
                shopIntent.putExtras(storeBundle);
                startActivity(shopIntent);
                break;
            case R.id.newsActivity:
                Answers.getInstance().logCustom(new CustomEvent("News Opened").putCustomAttribute("source", "drawer"));
                Intent newsIntent = new Intent(this, WebviewApps.class);
                newsIntent.putExtra("url", getNewsUrl());
                newsIntent.putExtra("name", "News");
                newsIntent.putExtra("hideNavigation", true);
                newsIntent.putExtra("isNews", true);
                newsIntent.putExtra("bannerAdEnabled", false);

                startActivity(newsIntent);
                break;
            case R.id.currentCountry:
                showCountryPicker();
                break;
            default:
                break;
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
        // Returning true marks the item as selected; the drawer is closed for every item,
        // including ids not handled above.
        return true;
    }

    private void sendFeedback() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("plain/text");
        // Targets the Gmail compose screen by class name. If that start throws for any reason,
        // such as the app not being installed, the generic text/plain intent is offered through a
        // chooser instead.
        intent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
        Intent secondIntent = new Intent(android.content.Intent.ACTION_SEND);
        secondIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
        secondIntent.setType("text/plain");
        String mailSubject = "Feedback for Messenger app";
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, mailSubject);
        secondIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mailSubject);
        try {
            startActivity(intent);
        } catch (Exception e) {
            startActivity(Intent.createChooser(secondIntent, "Feedback for Messenger"));
        }
    }

    private void showRateDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View container = inflater.inflate(R.layout.rating, null);
        alert.setCancelable(true);
        alert
                .setTitle("Love this app ?")
                .setMessage("Please take a moment to rate us");

        alert.setView(container).
                setPositiveButton("RATE NOW", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The RatingBar is looked up in the shown dialog because it lives in the
                        // inflated "rating" layout; a missing view does nothing.
                        RatingBar r = (RatingBar) ((AlertDialog) dialog).findViewById(R.id.ratingVal);
                        if (r != null) {
                            // Only a full five-star rating opens the store; any lower value, such
                            // as 4.5, just shows the toast.
                            if (r.getRating() != 5) {
                                Toast.makeText(MainActivity.this, "Rated Successfully", Toast.LENGTH_SHORT).show();
                            } else {
                                openPlayStore();
                            }
                        }
                    }
                });

        alert.setNegativeButton("LATER", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        AlertDialog dialog = alert.create();
        dialog.show();
        // The button exists only after show(), so the colour must be set after that call.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
    }

    private void openPlayStore() {
        try {
            // The market: scheme opens the store app; if no activity handles it, the same listing
            // opens as a web page.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.selvevik.messenger.chat.social")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.selvevik.messenger.chat.social")));
        }
    }

    @Override
    public void onItemClick(Object item) {
        if (item instanceof UsageItem) {
            // The stored title is a package name, so analytics logs its label while the counter
            // and launch use the package name itself.
            Answers.getInstance().logCustom(new CustomEvent("Native App Opened").putCustomAttribute("name", AppDataUtils.getAppLabel(((UsageItem) item).getTitle(), this)));
            // The counter is raised before the launch attempt, so a launch that fails in the catch
            // below still counts as a use.
            incrementAppCounter(AppsDatabaseHelper.getInstance(getApplicationContext()), ((UsageItem) item).getTitle());
            try {
                startActivity(getPackageManager().getLaunchIntentForPackage(((UsageItem) item).getTitle()));
            } catch (Exception e) {
                Toast.makeText(this, "Something went wrong please try again !", Toast.LENGTH_SHORT).show();
            }
        } else if (item instanceof String) {
            // The section labels added in setupItems are the only Strings here; "News" opens the
            // news page and every other label opens the offer wall.
            if (((String) item).toLowerCase().equals("news")) {
                Answers.getInstance().logCustom(new CustomEvent("News Opened").putCustomAttribute("source", "icon in apps"));
                AnalyticsTracker tracker = new AnalyticsTracker(this);
                tracker.saveTimestamp("news");

                Intent newsIntent = new Intent(this, WebviewApps.class);
                newsIntent.putExtra("url", getNewsUrl());
                newsIntent.putExtra("name", "News");
                newsIntent.putExtra("hideNavigation", true);
                newsIntent.putExtra("isNews", true);
                newsIntent.putExtra("bannerAdEnabled", false);
                startActivity(newsIntent);
            } else {

                AnalyticsTracker tracker = new AnalyticsTracker(this);
                tracker.saveTimestamp("mobvista");

                Answers.getInstance().logCustom(new CustomEvent("Mobvista Wall Opened").putCustomAttribute("source", "free apps icon in apps"));

                AdLoader.openWallActivity(this);
            }
        }else if(item instanceof GameItem){
            Answers.getInstance().logCustom(new CustomEvent("Game Opened").putCustomAttribute("name", ((GameItem) item).getName()));
            Intent gameIntent = new Intent(this, WebviewApps.class);
            gameIntent.putExtra("url", ((GameItem) item).getUrl());
            gameIntent.putExtra("name", ((GameItem) item).getName());
            gameIntent.putExtra("hideToolbar", true);
            gameIntent.putExtra("bannerAdEnabled", false);
            startActivity(gameIntent);
        }
    }

    private String getNewsUrl(){

        String language;
        // From Android N the primary language is the first entry in the locale list; earlier
        // versions use the single configuration locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList locales = getResources().getConfiguration().getLocales();
            language =  locales.get(0).getLanguage();
        } else {
            language = getResources().getConfiguration().locale.getLanguage();
        }

        String countryCode = getCountryCode();

        // For country "in", only Hindi or English are kept; for example, a "ta" locale becomes
        // "en", while a "ta" locale with country "us" is sent as "ta".
        if(countryCode.toLowerCase().equals("in") && !language.equals("hi") && !language.equals("en")){
            language = "en";
        }

        return "https://www.thestartmagazine.com/feed/summary?publisherId=YOUR_PUBLISHER_ID&key=YOUR_API_KEY&language="
                + language + "&countryCode=" + countryCode;
    }

    /**
     * Writes oldCount + 1 (for example 4 becomes 5) to every row with this package, then copies
     * the new count into the matching UsageItem in the feed so the adapter shows it without a
     * reload.
     */
    public void updateAppCounter(AppsDatabaseHelper dbHelper, String packageName, int oldCount) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues updateValues = new ContentValues();
        int newCount = oldCount + 1;
        updateValues.put("counter", newCount);
        db.update("appsdata", updateValues, "PackageName=?",
                new String[]{packageName});
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof UsageItem) {
                if (((UsageItem) items.get(i)).getTitle().equals(packageName))
                    ((UsageItem) items.get(i)).setUsageCount(newCount);
            }
        }
    }

    /**
     * Reads only the first matching row's counter and passes it to updateAppCounter. A package
     * with no row just logs and leaves the counts unchanged.
     */
    public void incrementAppCounter(AppsDatabaseHelper dbHelper, String packageName) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] availableColumns = {"PackageName", "counter"};
        Cursor dbCursor = db.query("appsdata", availableColumns, "PackageName=?",
                new String[]{packageName}, null, null, null);
        if (dbCursor == null || dbCursor.getCount() == 0) {
            Log.d("TAG", "Error");
        } else {
            if (dbCursor.moveToNext()) {
                String appName = dbCursor.getString(dbCursor.getColumnIndex("PackageName"));
                int oldCount = dbCursor.getInt(dbCursor.getColumnIndex("counter"));
                updateAppCounter(dbHelper, appName, oldCount);
            }
        }
        // The cursor is closed on both branches once its values have been read.
        if (dbCursor != null)
            dbCursor.close();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share) {
            Answers.getInstance().logCustom(new CustomEvent("App Share Clicked").putCustomAttribute("source", "toolbar"));
            AppUtils.shareApp(this);
        } else if (v.getId() == R.id.free_toolbar) {
            Answers.getInstance().logCustom(new CustomEvent("Mobvista Wall Opened").putCustomAttribute("source", "toolbar"));
            AdLoader.openWallActivity(this);
        } else {
            // Every view id other than share and free_toolbar, which in practice is the remaining
            // registered icon, opens news.
            Answers.getInstance().logCustom(new CustomEvent("News Opened").putCustomAttribute("source", "toolbar"));
            Intent newsIntent = new Intent(this, WebviewApps.class);
            newsIntent.putExtra("url", getNewsUrl());
            newsIntent.putExtra("name", "News");
            newsIntent.putExtra("hideNavigation", true);
            newsIntent.putExtra("isNews", true);
            newsIntent.putExtra("bannerAdEnabled", false);
            startActivity(newsIntent);
        }
    }

    /**
     * Acts only when the launching intent carries a "which" extra; "link" and "title" are optional
     * and stay null when absent. "L" opens the link in the in-app web view, "P" treats the link as
     * a package name for the store, "B" hands the link to any app that can view it, and any other
     * code is ignored.
     */
    public void handleIntentExtras() {
        String what = null, url = null, title = null;

        if (getIntent().getExtras() != null) {
            Log.i("Result", "Got the data " + getIntent().getStringExtra("which"));
            if (getIntent().hasExtra("which"))
                what = getIntent().getStringExtra("which");
            else
                return;

            if (getIntent().hasExtra("link"))
                url = getIntent().getStringExtra("link");

            if (getIntent().hasExtra("title"))
                title = getIntent().getStringExtra("title");
        } else
            return;

        switch (what) {
            case "L": // Open link in webview
                Intent webIntent = new Intent(this, WebviewApps.class);
                webIntent.putExtra("url", url);
                webIntent.putExtra("name", title);
                startActivity(webIntent);
                break;
            case "P": // Open app on play store
                try {
                    // Same market-then-web fallback as openPlayStore, for example a link of
                    // "com.example.app" goes to that package's listing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + url)));
                }
                break;
            case "B": // Open URL in browser
                try {
                    // If no app can open the URL, the failure is swallowed and nothing is shown.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                }
                break;
            default:
                break;
        }
    }

    private void logAppVersion(){
        PackageManager pm = this.getPackageManager();
        PackageInfo pInfo = null;
        try {
            pInfo = pm.getPackageInfo(this.getPackageName(), 0);
            String version = pInfo.versionName;
            // Subscribes to a messaging topic named after the installed version name, so messages
            // can be sent only to users on that version.
            FirebaseMessaging.getInstance().subscribeToTopic(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
