/*
 * Shows a list of StoreItem entries as rows with an icon and a name. Tapping a row logs an
 * analytics event and opens the item's URL in WebviewApps. The list arrives through setApps after
 * construction, and getItemCount reports 0 until it does. Each tap reads the banner setting from
 * the bannerAds preferences at that moment, so a changed value applies to the next tap without
 * rebinding.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.selvevik.messenger.chat.social.Activities.WebviewApps;
import com.selvevik.messenger.chat.social.Helper.SocialAppConstants;
import com.selvevik.messenger.chat.social.R;
import com.selvevik.messenger.chat.social.models.StoreItem;

import java.util.List;

/**
 * Recycler adapter for a list of StoreItem rows; tapping a row opens its URL in WebviewApps.
 */
public class AppsAdapter extends RecyclerView.Adapter {

    Context context;
    public AppsAdapter(Context context){
        this.context = context;
    }
    List<StoreItem> apps;
    public void setApps(List<StoreItem> apps){
        // Compares references only, so passing the same list instance again after changing its
        // contents does not call notifyDataSetChanged.
        if(this.apps != apps){
            this.apps = apps;
            notifyDataSetChanged();
        }
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflatedView = LayoutInflater.from(context).inflate(R.layout.single_free_apps, viewGroup, false);
        return new AppViewHolder(inflatedView);
    }

    public class AppViewHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        TextView nameText;
        LinearLayout parentLayout;
        public AppViewHolder(View view){
            super(view);
            parentLayout = (LinearLayout)view.findViewById(R.id.parentLinear);
            icon = (ImageView)view.findViewById(R.id.app_icon);
            nameText = (TextView)view.findViewById(R.id.app_name);
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Every row reports view type 1, so all rows share one holder type and onCreateViewHolder
        // never looks at its type argument.
        return 1;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Reads the item from the holder's current adapter position instead of the position
        // argument, which can be stale after the data moves.
        final StoreItem curItem = apps.get(holder.getAdapterPosition());
        final AppViewHolder appHolder = (AppViewHolder) holder;
        // The icon field is appended to a fixed base URL. The placeholder drawable shows while the
        // image loads and again if loading fails, and DiskCacheStrategy.SOURCE keeps the
        // downloaded source data on disk.
        Glide.with(context).load("http://images.example/"+curItem.icon).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(appHolder.icon);
        appHolder.nameText.setText(curItem.name);
        appHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Answers.getInstance().logCustom(new CustomEvent("Shopping App Opened").putCustomAttribute("name", curItem.name));

                Intent i = new Intent(context, WebviewApps.class);
                SharedPreferences prefs = context.getSharedPreferences("bannerAds", Context.MODE_PRIVATE);
                String bannerAdStatus = prefs.getString(SocialAppConstants.shoppingBannerKey, "off");
                // Only the exact string on enables the banner. A missing key yields the default
                // off, and any other value, including ON, disables it.
                if(bannerAdStatus.equals("on")){
                    i.putExtra("bannerAdEnabled", true);
                }else {
                    i.putExtra("bannerAdEnabled", false);

                }
                i.putExtra("url", curItem.url);
                i.putExtra("name", curItem.name);
                i.putExtra("hideNavigation",true);
                context.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 while apps is null, so the list can be attached to a view before setApps gives
        // it data.
        return apps != null? apps.size() : 0;
    }
}
