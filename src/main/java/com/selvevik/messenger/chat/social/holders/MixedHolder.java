/*
 * Binds one grid cell that can show a game, an app usage entry, a named shortcut or a native ad.
 * The choice depends on viewType and then on the runtime type of the bound object. With viewType 1
 * every object is treated as a GameItem; any other viewType tries UsageItem, String and GameItem
 * in that order and loads an ad for anything else. viewType 100 also loads an ad once, when the
 * holder is built. The two shortcut entries show a highlight image once more than a day has passed
 * since the timestamp AnalyticsTracker holds for them.
 */
package com.selvevik.messenger.chat.social.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvevik.messenger.chat.social.Helper.AdLoader;
import com.selvevik.messenger.chat.social.Helper.AnalyticsTracker;
import com.selvevik.messenger.chat.social.Helper.AppDataUtils;
import com.selvevik.messenger.chat.social.R;

public class MixedHolder extends RecyclerView.ViewHolder {
    public int viewType;
    public TextView appName;
    public ImageView appIcon;
    public ImageView highlighter;
    public TextView percentageText;
    public TextView adText;
    AnalyticsTracker timestampHelper;
    public LinearLayout parentLayout;
    public MixedHolder(View view, int viewType, Context ctx){
        super(view);
        this.viewType = viewType;
        // Layouts without a highlighter view give null here, and every later use of it sits in a
        // try block so binding continues when setVisibility throws.
        try{
        highlighter = (ImageView)view.findViewById(R.id.highlighter);}
        catch(Exception e){}
        appName = (TextView)view.findViewById(R.id.app_name);
        appIcon = (ImageView)view.findViewById(R.id.app_icon);
        parentLayout = (LinearLayout)view.findViewById(R.id.parentLinear);
        percentageText = (TextView)view.findViewById(R.id.percentageUse);
        adText = (TextView)itemView.findViewById(R.id.ad);
        if(viewType == 100) {
            AdLoader.loadNativeAd(itemView.getContext(), appIcon, appName, null, null, adText);
        }
        timestampHelper = new AnalyticsTracker(ctx);
    }

    public void bind(Object object){
        // With viewType 1 the object must be a GameItem, or the cast throws ClassCastException.
        if (viewType == 1) {
            appName.setText(((GameItem)object).getName());
            Glide.with(itemView.getContext()).load(((GameItem)object).getThumb()).into(appIcon);
        } else {
            try {
                // Hidden first so a recycled holder does not keep the highlight from its previous
                // item; the String branch may turn it on again.
                highlighter.setVisibility(View.GONE);
            } catch (Exception e) {

            }
            if (object instanceof UsageItem) {

                percentageText.setVisibility(View.VISIBLE);
                adText.setVisibility(View.GONE);
                ((UsageItem) object).setTitle(AppDataUtils.normalizeTitle(((UsageItem) object).getTitle(), itemView.getContext()));
                appName.setText(AppDataUtils.getAppLabel(((UsageItem) object).getTitle(), itemView.getContext()));
                appIcon.setImageDrawable(((UsageItem) object).getIcon());

                // Guards the division while the shared total is 0. Example: a usageCount of 3 with
                // a total of 12 gives 300 / 12 = 25, shown as 3X (25%). Integer division
                // truncates, so 1 of 3 shows 33%.
                if (UsageItem.getTotalUsage() != 0) {
                    percentageText.setText((((UsageItem) object).getUsageCount())+"X (" + (((UsageItem) object).getUsageCount() * 100) / UsageItem.getTotalUsage() + "%)");
                } else {
                    percentageText.setText(((UsageItem) object).getUsageCount()+"X (0%)");
                }
            } else if(object instanceof String){
                // highlight entries not opened within the last day
                if (((String) object).toLowerCase().equals("news")) {
                    appIcon.setImageResource(R.drawable.newsicon);
                    // The comparison is strict, so a gap of exactly DAY_IN_MILLIS (86,400,000 ms)
                    // leaves the highlight off.
                    if(System.currentTimeMillis()-timestampHelper.getTimestamp("news")>DateUtils.DAY_IN_MILLIS) {
                        try {
                            highlighter.setVisibility(View.VISIBLE);
                        }catch(Exception e){}
                    }
                } else {
                    // Any string other than news, compared in lower case, gets the explore icon
                    // and is checked against its own timestamp key.
                    appIcon.setImageResource(R.drawable.explore_apps_min);
                    if(System.currentTimeMillis()-timestampHelper.getTimestamp("mobvista")>DateUtils.DAY_IN_MILLIS) {
                        try {
                            highlighter.setVisibility(View.VISIBLE);
                        }catch(Exception e){}
                    }

                }
                percentageText.setVisibility(View.GONE);
                appName.setText((String)object);
                adText.setVisibility(View.GONE);
            } else if(object instanceof GameItem){
                percentageText.setVisibility(View.GONE);
                appName.setText(((GameItem)object).getName());
                Glide.with(itemView.getContext()).load(((GameItem)object).getThumb()).into(appIcon);
                adText.setVisibility(View.GONE);

            }
            else{
                // Every object that is not a UsageItem, String or GameItem becomes an ad cell.
                adText.setVisibility(View.VISIBLE);
                percentageText.setVisibility(View.GONE);

                AdLoader.loadNativeAd(itemView.getContext(), appIcon, appName, null, null,adText);

            }
        }
    }
}
