/*
 * Shows one in-house banner ad fetched from the ads API and stays hidden until one loads. Setting
 * a placement, or calling reload, reads the saved country code and requests ads asynchronously.
 * The response is narrowed to "banner" entries, and a random one is bound to the title,
 * description, call-to-action and image views. A tap logs an analytics event, may append an
 * advertising id read earlier on a background thread, and opens the link with a view intent or in
 * the in-app web view. An empty list, a failed request or an exception while binding hides the
 * view, sets adFailed and notifies the listener.
 */
package com.selvevik.messenger.chat.social.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.selvevik.messenger.chat.social.Activities.WebviewApps;
import com.selvevik.messenger.chat.social.R;
import com.selvevik.messenger.chat.social.models.AdBanner;
import com.selvevik.messenger.chat.social.api.ApiClient;
import com.selvevik.messenger.chat.social.api.AdsApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class InHouseBannerAdView extends LinearLayout {

    public TextView ctaView;
    private Context context;
    public TextView titleView;
    public TextView descriptionView;
    private ImageView bannerImage;
    private LinearLayout parentLayout;
    /**
     * Volatile because the background lookup thread writes it and the click handler reads it on
     * the main thread; it stays empty until that lookup finishes.
     */
    private volatile String googleAdId = "";
    /**
     * Set once an ad is bound and shown; this class never resets it, so it keeps its value across
     * reloads.
     */
    public boolean adShown = false;
    public boolean adFailed = false; // Is set to true when no ad could be loaded
    private String placement = "";

    /**
     * Optional; every callback site checks it for null first.
     */
    BannerAdListener listener;

    public interface BannerAdListener {
        void onAdUnavailable();
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Repeats the request with the current placement; each successful load draws a new random ad
     * and replaces the click handler.
     */
    public void reload() {
        loadAd();
    }

    public InHouseBannerAdView(Context context) {
        super(context, null);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // Starts hidden so nothing appears until an ad has been bound.
        this.setVisibility(GONE);
        // Inflates with this view as the root, so the findViewById calls below search the inflated
        // children.
        LayoutInflater.from(context)
                .inflate(R.layout.inhouse_ad_banner, this);
        parentLayout = (LinearLayout) findViewById(R.id.parentLinear);
        bannerImage = (ImageView) findViewById(R.id.banner);
        titleView = (TextView) findViewById(R.id.name);
        descriptionView = (TextView) findViewById(R.id.description);
        ctaView = (TextView) findViewById(R.id.ctaText);
    }

    /**
     * Setting the placement triggers the first load; a reload before this sends an empty
     * placement.
     */
    public void setPlacement(String placement) {
        this.placement = placement;
        loadAd();
    }

    private void loadAd() {
        AdsApi adsApi = ApiClient.getClient().create(AdsApi.class);
        // A fresh call is built on every load; enqueue runs it off the main thread, and Retrofit's
        // Android callbacks arrive on the main thread, where the view updates below run.
        Call<List<AdBanner>> call = adsApi.getAds(getCurrentCountryCode(), placement);

        call.enqueue(new Callback<List<AdBanner>>() {
            @Override
            public void onResponse(Call<List<AdBanner>> call, Response<List<AdBanner>> response) {

                try {

                    // body() is null for unsuccessful responses, so the size() call throws and the
                    // catch below treats it like an empty result.
                    List<AdBanner> adBanner = response.body();
                    List<AdBanner> banners = new ArrayList<>();

                    for (int i = 0; i < adBanner.size(); i++) {
                        // Only exact "banner" entries are kept; an entry with a null type throws
                        // here and the catch discards the whole response.
                        if (adBanner.get(i).type.equals("banner")) {
                            banners.add(adBanner.get(i));
                        }
                    }

                    if(banners.size() == 0){
                        InHouseBannerAdView.this.setVisibility(GONE);
                        adFailed = true;
                        if (listener != null) {
                            listener.onAdUnavailable();
                        }
                    }else{

                        // Picks uniformly among the kept banners; with three of them, nextInt(3)
                        // yields 0, 1 or 2.
                        final AdBanner ad = banners.get(new Random().nextInt(banners.size()));

                        // The advertising id lookup refuses the main thread, so it runs here, ahead of a tap.
                        if (ad.link.contains("vcommission")) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    googleAdId = getGoogleAdId();
                                }
                            }).start();
                        }

                        //Load Data
                        titleView.setText(ad.name);
                        descriptionView.setText(ad.description);
                        ctaView.setText(ad.ctaText);

                        // Loads the banner file name from the fixed image path; the placeholder
                        // shows while loading and on error, and SOURCE caches the original
                        // download on disk.
                        Glide.with(context)
                                .load("http://img.adhost.example/ads/banners/"+ad.banner)
                                .placeholder(R.drawable.placeholder)
                                .error(R.drawable.placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(bannerImage);

                        //Load Click Handler
                        parentLayout.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Records the tap with the ad's name before any navigation starts.
                                Answers.getInstance().logCustom(new CustomEvent("Native Banner Ad Clicked").putCustomAttribute("name", ad.name));

                                // Add google advertising id to vcommission redirect urls
                                String url = ad.link;

                                // The advertising id is added only to links containing
                                // "vcommission"; if it cannot be read, or is not read yet, an empty
                                // value is appended.
                                if ( url.contains("vcommission") ) {
                                    url = url + "&google_aid=" + googleAdId;
                                }

                                // Exactly "0" sends the link outside the app; every other value
                                // goes through the web view screen.
                                if (ad.openInWebview.equals("0")) {
                                    String urlBuilder = url.replace("https://play.google.com/store/apps/details?id=", "market://details?id=");
                                    urlBuilder = urlBuilder.replace("http://play.google.com/store/apps/details?id=", "market://details?id=");
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(urlBuilder));
                                    context.startActivity(intent);
                                } else {
                                    // Extras tell the web view screen which URL to load, to hide
                                    // navigation, and to show no banner ad of its own.
                                    Intent intent = new Intent(context, WebviewApps.class);
                                    intent.putExtra("url", url);
                                    intent.putExtra("hideNavigation", true);
                                    intent.putExtra("isNews", false);
                                    intent.putExtra("bannerAdEnabled", false);
                                    context.startActivity(intent);
                                }
                            }
                        });

                        //Show Ad in UI
                        setVisibility(VISIBLE);

                        adShown = true;

                    }

                } catch (Exception e) {
                    // Any exception while parsing or binding ends here, so a partly bound view is
                    // hidden again.
                    InHouseBannerAdView.this.setVisibility(GONE);
                    if (listener != null) {
                        listener.onAdUnavailable();
                    }
                    adFailed = true;
                }

            }

            @Override
            public void onFailure(Call<List<AdBanner>> call, Throwable t) {
                // A network or conversion failure ends the same way as an empty result.
                adFailed = true;

                if (listener != null) {
                    listener.onAdUnavailable();
                }

                InHouseBannerAdView.this.setVisibility(GONE);

            }
        });
    }

    /**
     * Reads "code" from the "countryData" preferences, defaults to "us", and lower-cases it, so
     * "IN" becomes "in".
     */
    public String getCurrentCountryCode() {
        SharedPreferences sharedPref = context.getSharedPreferences("countryData", Context.MODE_PRIVATE);
        return sharedPref.getString("code", "us").toLowerCase();
    }

    /**
     * Returns an empty string when the id cannot be read, for example when adInfo stays null. This
     * call blocks, so it runs on a background thread once an ad is bound.
     */
    public String getGoogleAdId() {

        AdvertisingIdClient.Info adInfo = null;
        String adId = "";

        try {
            // Failures are swallowed, so callers cannot tell a missing id from a failed lookup;
            // both give the empty default.
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
        }

        try {
            adId = adInfo.getId();
        } catch (Exception e) {
        }

        return adId;

    }
}
