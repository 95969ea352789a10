/*
 * Shows a three-column grid of app entries built from parallel arrays in SocialAppConstants. The
 * list is handed to a FreeAppsAdapter while still empty, then filled, and the adapter is told its
 * data changed.
 */
package com.selvevik.messenger.chat.social.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.selvevik.messenger.chat.social.Helper.SocialAppConstants;
import com.selvevik.messenger.chat.social.R;
import com.selvevik.messenger.chat.social.adapters.FreeAppsAdapter;
import com.selvevik.messenger.chat.social.holders.AppItem;

import java.util.ArrayList;

public class FreeApps extends AppCompatActivity {

    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    FreeAppsAdapter adapter;
    ArrayList<AppItem> items;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_apps);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar() is non-null only because the toolbar was just set as the action
        // bar; a layout without R.id.toolbar would fail here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);


        layoutManager = new GridLayoutManager(this, 3);


        recyclerView.setLayoutManager(layoutManager);

        items = new ArrayList<>();

        adapter = new FreeAppsAdapter(this, items, 3);
        recyclerView.setAdapter(adapter);

        // Names, URLs and icon URLs are matched by index, and the loop is bounded by the names
        // array, so the other two arrays must be at least as long.
        for (int i = 0; i < SocialAppConstants.socialSiteNames.length; i++) {


            items.add(new AppItem(SocialAppConstants.socialSiteNames[i], SocialAppConstants.socialSiteUrls[i], SocialAppConstants.socialIconUrls[i]));

        }

        // Items were added after setAdapter, so this call makes the grid show them.
        adapter.notifyDataSetChanged();

    }
}
