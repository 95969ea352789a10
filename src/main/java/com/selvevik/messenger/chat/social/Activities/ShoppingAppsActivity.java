/*
 * Shows a three-column grid of store apps passed in by the launching Intent, reusing the free-apps
 * layout and toolbar setup.
 */
package com.selvevik.messenger.chat.social.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.selvevik.messenger.chat.social.R;
import com.selvevik.messenger.chat.social.adapters.AppsAdapter;

import java.util.ArrayList;

public class ShoppingAppsActivity extends AppCompatActivity {


    RecyclerView recyclerView;
    GridLayoutManager layoutManager;

    AppsAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_apps);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);


        layoutManager = new GridLayoutManager(this, 3);


        recyclerView.setLayoutManager(layoutManager);

        // The caller must put a Serializable ArrayList under "stores"; if the Intent has no
        // extras, getExtras() returns null and this line throws.
        ArrayList stores = (ArrayList) getIntent().getExtras().getSerializable("stores");


        adapter = new AppsAdapter(this);

        // The list goes to the adapter before the adapter is attached, so the first layout already
        // has the data and no change notification is needed.
        adapter.setApps(stores);
        recyclerView.setAdapter(adapter);


    }
}
