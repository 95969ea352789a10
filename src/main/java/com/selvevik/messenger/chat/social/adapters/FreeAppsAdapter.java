/*
 * Shows a list of AppItem entries, each with a Glide-loaded icon and a name, in one of three
 * layouts chosen once by layoutType for every row. Tapping an icon records an Answers event, reads
 * the banner-ad switch from the bannerAds preferences and opens WebviewApps with the app's url and
 * name. When the adapter runs in its navigation layout it is hosted by a WebviewApps activity,
 * which it finishes before opening the new one.
 */
package com.selvevik.messenger.chat.social.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.selvevik.messenger.chat.social.Activities.WebviewApps;
import com.selvevik.messenger.chat.social.Helper.SocialAppConstants;
import com.selvevik.messenger.chat.social.R;
import com.selvevik.messenger.chat.social.holders.AppItem;

import java.util.ArrayList;

public class FreeAppsAdapter extends RecyclerView.Adapter {

    ArrayList<AppItem> apps;
    Context context;
    /**
     * 1 selects the single_free_apps layout, 2 the nav_single_free_apps layout and any other value
     * the grid layout; getItemViewType returns 1, 2 or 3 from it without looking at the position.
     */
    int layoutType;

    public FreeAppsAdapter(Context context, ArrayList<AppItem> apps , int layoutType) {
        this.context = context;
        this.apps = apps;
        this.layoutType = layoutType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == 1)
            v = LayoutInflater.from(context).inflate(R.layout.single_free_apps, parent, false);
        else if (viewType == 2)
            v = LayoutInflater.from(context).inflate(R.layout.nav_single_free_apps, parent, false);
        else
          v = LayoutInflater.from(context).inflate(R.layout.single_free_apps_grid, parent, false);
        return new AppViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final AppItem app = apps.get(position);
        // onCreateViewHolder only ever returns AppViewHolder, so this cast holds for every row.
        AppViewHolder appHolder = (AppViewHolder) holder;
        // The placeholder shows while the icon loads and stays when the load fails; SOURCE caches
        // the original downloaded image on disk.
        Glide.with(context)
                .load(app.getIconUrl())
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(appHolder.icon);
        appHolder.name.setText(app.getName());
        appHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because the view type depends only on layoutType, this is true just when
                // layoutType is 2, and then the context has to be a WebviewApps or the cast throws
                // ClassCastException.
                if (getItemViewType(holder.getAdapterPosition()) == 2) {
                    ((WebviewApps) context).finish();
                    ((WebviewApps) context).hideNavigationPanel();
                }
                Answers.getInstance().logCustom(new CustomEvent("Social App Opened")
                                .putCustomAttribute("name", app.getName())
                );
                Intent intent = new Intent(view.getContext(), WebviewApps.class);
                SharedPreferences prefs = context.getSharedPreferences("bannerAds", Context.MODE_PRIVATE);
                // A missing key reads as off, and only the exact value on turns the banner on.
                String value = prefs.getString(SocialAppConstants.socialBannerKey, "off");
                if (value.equals("on"))
                    intent.putExtra("bannerAdEnabled", true);
                else
                    intent.putExtra("bannerAdEnabled", false);
                intent.putExtra("url", app.getUrl());
                intent.putExtra("name", app.getName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        if (layoutType == 1)
            return 1;
        if (layoutType == 2)
            return 2;
        return 3;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }


    public class AppViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        ImageView icon;

        public AppViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.app_icon);
            name = (TextView) itemView.findViewById(R.id.app_name);
        }

    }

}
