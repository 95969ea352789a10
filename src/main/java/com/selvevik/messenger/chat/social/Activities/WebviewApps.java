/*
 * Builds a single web page screen whose every setting comes from the starting intent's extras.
 * onCreate runs in a fixed order: toolbar and title first, then an optional timestamp, then the
 * WebView load, then either hiding the site strip or filling it from three parallel constant
 * arrays, and last the optional banner. The strip view is kept in a field so hideNavigationPanel
 * can reach it after onCreate.
 */
package com.selvevik.messenger.chat.social.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.selvevik.messenger.chat.social.Helper.AnalyticsTracker;
import com.selvevik.messenger.chat.social.Helper.SocialAppConstants;
import com.selvevik.messenger.chat.social.R;
import com.selvevik.messenger.chat.social.adapters.FreeAppsAdapter;
import com.selvevik.messenger.chat.social.holders.AppItem;

import java.util.ArrayList;

/**
 * Shows one page: "url" with "name" as title. "hideToolbar" hides the toolbar, "hideNavigation"
 * the panel of social sites, "bannerAdEnabled" shows the banner, and "isNews" marks news as opened.
 */
public class WebviewApps extends AppCompatActivity {

    /**
     * Set in onCreate and read by hideNavigationPanel, so that method works only once onCreate has
     * run.
     */
    private RecyclerView navigationPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar's bar here only because setSupportActionBar ran
        // on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("name"));
        if (getIntent().getBooleanExtra("hideToolbar", false))
            toolbar.setVisibility(View.GONE);

        if (getIntent().getBooleanExtra("isNews", false))
            new AnalyticsTracker(this).saveTimestamp("news");

        WebView webView = (WebView) findViewById(R.id.webview);
        // A plain WebViewClient keeps link taps loading inside this WebView instead of handing
        // them to another app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));

        navigationPanel = (RecyclerView) findViewById(R.id.navigationPanel);
        if (getIntent().getBooleanExtra("hideNavigation", false)) {
            hideNavigationPanel();
        } else {
            ArrayList<AppItem> sites = new ArrayList<>();
            // The loop runs over the names array and indexes the URL and icon arrays with the same
            // i, so those two must be at least as long as the names.
            for (int i = 0; i < SocialAppConstants.socialSiteNames.length; i++)
                sites.add(new AppItem(SocialAppConstants.socialSiteNames[i], SocialAppConstants.socialSiteUrls[i], SocialAppConstants.socialIconUrls[i]));
            navigationPanel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            navigationPanel.setAdapter(new FreeAppsAdapter(this, sites, 2));
        }

        AdView adView = (AdView) findViewById(R.id.adView);
        // Without the flag no ad request is made at all.
        if (getIntent().getBooleanExtra("bannerAdEnabled", false)) {
            adView.setVisibility(View.VISIBLE);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    public void hideNavigationPanel() {
        navigationPanel.setVisibility(View.GONE);
    }
}
