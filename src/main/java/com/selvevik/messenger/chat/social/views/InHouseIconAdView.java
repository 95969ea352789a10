/*
 * Shows one in-house icon ad, a title with an icon image, fetched from the ads API. setPlacement
 * or reload starts an asynchronous request keyed by the saved country code and the placement. The
 * response is narrowed to "icon" entries, and one is picked at random. A tap logs an analytics
 * event, may append an advertising id read on a background thread, and opens the link through a
 * view intent or the in-app web view, depending on openInWebview. An empty result, a failure or an
 * exception hides the view, sets failed and calls the listener. The view is not hidden at
 * construction, so the inflated layout shows until a load finishes.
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

public class InHouseIconAdView extends LinearLayout {

    /**
     * Set once an icon ad is bound; this class never clears it.
     */
    public boolean iconShown = false;
    /**
     * Set on every unsuccessful outcome and never cleared here, even after a later successful
     * reload.
     */
    public boolean failed = false;
    private Context context;
    private TextView titleView;
    private ImageView iconView;
    private String placement = "";
    private LinearLayout parentLayout;
    /**
     * Written by the lookup thread and read on the main thread when tapped, hence volatile; it
     * stays empty until the lookup completes.
     */
    private volatile String googleAdId = "";

    /**
     * May be null; each notification checks before calling it.
     */
    IconAdListener listener;

    public interface IconAdListener {
        void onAdUnavailable();
    }

    public void setListener(IconAdListener listener) {
        this.listener = listener;
    }

    /**
     * Runs the same request again; each successful load binds a newly drawn random icon and a new
     * click handler.
     */
    public void reload() {
        loadAd();
    }

    public InHouseIconAdView(Context context) {
        super(context, null);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // The layout's children become children of this view, which the lookups below rely on.
        LayoutInflater.from(context)
                .inflate(R.layout.inhouse_ad_icon, this);
        parentLayout = (LinearLayout) findViewById(R.id.parentLinear);
        iconView = (ImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.title);
    }

    /**
     * Storing the placement immediately starts a load, so it should be set after the listener if
     * callbacks are wanted.
     */
    public void setPlacement(String placement) {
        this.placement = placement;
        loadAd();
    }

    private void loadAd() {
        AdsApi adsApi = ApiClient.getClient().create(AdsApi.class);
        // Enqueue makes the request asynchronous; Retrofit on Android delivers both callbacks on
        // the main thread, which the view changes below need.
        Call<List<AdBanner>> call = adsApi.getAds(getCurrentCountryCode(), placement);
        call.enqueue(new Callback<List<AdBanner>>() {
            @Override
            public void onResponse(Call<List<AdBanner>> call, Response<List<AdBanner>> response) {
                try {

                    // A null body from an unsuccessful response makes size() throw, which the
                    // catch handles like no ads.
                    List<AdBanner> adBanners = response.body();
                    List<AdBanner> banners = new ArrayList<>();

                    for (int i = 0; i < adBanners.size(); i++) {
                        // Keeps exact "icon" entries only; a null type throws, and the catch then
                        // drops the entire response.
                        if (adBanners.get(i).type.equals("icon")) {
                            banners.add(adBanners.get(i));
                        }
                    }

                    if (banners.size() == 0) {
                        InHouseIconAdView.this.setVisibility(GONE);
                        failed = true;
                        if (listener != null) {
                            listener.onAdUnavailable();
                        }
                    } else {

                        // With a single matching icon, nextInt(1) always returns 0, so that icon
                        // is shown on every load.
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

                        // The icon file name is appended to a fixed image path; the placeholder
                        // covers loading and errors, and SOURCE caches the original bytes on disk.
                        Glide.with(context)
                                .load("http://img.adhost.example/ads/icons/"+ad.icon)
                                .placeholder(R.drawable.placeholder)
                                .error(R.drawable.placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(iconView);

                        //Load Click Handler
                        parentLayout.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Logs the tap, tagged with the ad's name, before opening
                                // anything.
                                Answers.getInstance().logCustom(new CustomEvent("Native Icon Ad Clicked").putCustomAttribute("name", ad.name));

                                // Add google advertising id to vcommission redirect urls
                                String url = ad.link;

                                // The advertising id is appended to vcommission links only; if it
                                // cannot be read, or is not read yet, an empty value is appended.
                                if ( url.contains("vcommission") ) {
                                    url = url + "&google_aid=" + googleAdId;
                                }

                                // Exactly "0" uses an external view intent; any other value uses
                                // the in-app web view.
                                if (ad.openInWebview.equals("0")) {
                                    String urlBuilder = url.replace("https://play.google.com/store/apps/details?id=", "market://details?id=");
                                    urlBuilder = urlBuilder.replace("http://play.google.com/store/apps/details?id=", "market://details?id=");
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(urlBuilder));
                                    context.startActivity(intent);
                                } else {
                                    // The web view screen gets the URL plus flags that hide its
                                    // navigation and turn off its own banner ad.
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

                        iconShown = true;

                    }

                } catch (Exception e) {
                    // Hides a view that may already be partly bound when parsing or binding
                    // throws.
                    InHouseIconAdView.this.setVisibility(GONE);
                    if (listener != null) {
                        listener.onAdUnavailable();
                    }
                    failed = true;
                }
            }

            @Override
            public void onFailure(Call<List<AdBanner>> call, Throwable t) {
                // A transport or conversion failure ends the same way as an empty result.
                failed = true;

                if (listener != null) {
                    listener.onAdUnavailable();
                }

                InHouseIconAdView.this.setVisibility(GONE);
            }

        });
    }

    /**
     * Uses the "code" entry of the "countryData" preferences, "us" when unset, lower-cased before
     * it is sent.
     */
    public String getCurrentCountryCode() {
        SharedPreferences sharedPref = context.getSharedPreferences("countryData", Context.MODE_PRIVATE);
        return sharedPref.getString("code", "us").toLowerCase();
    }

    /**
     * Returns an empty string when the id lookup fails. This call blocks, so it runs on a
     * background thread once an ad is bound.
     */
    public String getGoogleAdId() {

        AdvertisingIdClient.Info adInfo = null;
        String adId = "";

        try {
            // Exceptions from the lookup and from getId are both swallowed, leaving the empty
            // default in either case.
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
