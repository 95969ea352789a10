/*
 * Builds the home feed from one list of mixed objects, where the kind of each object decides its
 * row. getItemViewType maps an object to a code, onCreateViewHolder inflates the matching layout
 * and holder for that code, and onBindViewHolder sends each holder to the binder for its code. Ad
 * rows carry their ad views inside the list and move them into the row's container, the shopping
 * row reads the stores list given through setStores, and taps on app, game and text rows go to the
 * HomeItemClickListener. Usage rows whose app no longer has a label are removed from the appsdata
 * table and then from the list.
 */
package com.selvevik.messenger.chat.social.adapters;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.selvevik.messenger.chat.social.Activities.FreeApps;
import com.selvevik.messenger.chat.social.Activities.GamezopActivity;
import com.selvevik.messenger.chat.social.Activities.ShoppingAppsActivity;
import com.selvevik.messenger.chat.social.R;
import com.selvevik.messenger.chat.social.Helper.AnalyticsTracker;
import com.selvevik.messenger.chat.social.Helper.AppDataUtils;
import com.selvevik.messenger.chat.social.Helper.AppsDatabaseHelper;
import com.selvevik.messenger.chat.social.views.InHouseBannerAdView;
import com.selvevik.messenger.chat.social.views.InHouseIconAdView;
import com.selvevik.messenger.chat.social.holders.EmptyHolder;
import com.selvevik.messenger.chat.social.holders.GameItem;
import com.selvevik.messenger.chat.social.holders.GamesRowHolder;
import com.selvevik.messenger.chat.social.holders.MixedHolder;
import com.selvevik.messenger.chat.social.holders.PlaceholderItem;
import com.selvevik.messenger.chat.social.holders.RemoteGamesHolder;
import com.selvevik.messenger.chat.social.holders.SeeAllHolder;
import com.selvevik.messenger.chat.social.holders.UsageItem;
import com.selvevik.messenger.chat.social.models.EmptyModel;
import com.selvevik.messenger.chat.social.models.EmptyModelTwo;
import com.selvevik.messenger.chat.social.models.StoreItem;

import java.util.ArrayList;

public class HomeFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The caller's list itself is kept, not a copy, so changes the caller makes and the removals
     * done while binding both show in the feed.
     */
    private ArrayList<Object> items;
    private LayoutInflater inflater;
    /**
     * Must be set through setItemClickListener before any row is tapped, since the click handlers
     * call it without a null check.
     */
    HomeItemClickListener listener;
    /**
     * Only read here, for the last stored times of the news and mobvista entries.
     */
    AnalyticsTracker timestampHelper;
    /**
     * Null until setStores is called; while it is null or empty the shopping row is collapsed.
     */
    ArrayList<StoreItem> stores;

    public interface HomeItemClickListener {
        public void onItemClick(Object item);
    }

    public HomeFeedAdapter(Context context, ArrayList<Object> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        timestampHelper = new AnalyticsTracker(context);
    }

    public void setItemClickListener(HomeItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == 8) {
            View v = inflater.inflate(R.layout.shoppingapps, parent, false);
            vh = new ShoppingViewHolder(v);
        } else if (viewType == 9) {
            View v = inflater.inflate(R.layout.separator, parent, false);
            vh = new SeparatorViewHolder(v);
        } else if (viewType == 1) {
            View v = inflater.inflate(R.layout.single_messenger, parent, false);
            vh = new MixedHolder(v, 0, context);
        } else if (viewType == 10 || viewType == 11) {
            View v = inflater.inflate(R.layout.ad_holder, parent, false);
            vh = new AdViewHolder(v);
        } else if (viewType == 7) {
            View v = inflater.inflate(R.layout.single_messenger, parent, false);
            vh = new MixedHolder(v, 100, context);
        } else if (viewType == 2) {
            View v = inflater.inflate(R.layout.single_messenger2, parent, false);
            vh = new EmptyHolder(v);
        } else if (viewType == 3) {
            View v = inflater.inflate(R.layout.single_messenger5, parent, false);
            vh = new RemoteGamesHolder(v);
        } else if (viewType == 4) {
            View v = inflater.inflate(R.layout.single_messenger4, parent, false);
            vh = new SeeAllHolder(v);
        } else if (viewType == 5) {
            View v = inflater.inflate(R.layout.single_messenger_free_apps, parent, false);
            vh = new SeeAllHolder(v);
        } else {
            View v = inflater.inflate(R.layout.single_messenger5, parent, false);
            vh = new GamesRowHolder(v);
        }

        return vh;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Code 9, the separator, has no branch and is left as inflated; codes 1 and 7 share the
        // same binder.
        if (holder.getItemViewType() == 1) {
            bindMessengerItem((MixedHolder)holder, position);
        } else if (holder.getItemViewType() == 7) {
            bindMessengerItem((MixedHolder)holder, position);
        } else if (holder.getItemViewType() == 2) {
            bindAdCard((EmptyHolder) holder);
        } else if (holder.getItemViewType() == 3) {
            bindThumbHolder((RemoteGamesHolder) holder);
        } else if (holder.getItemViewType() == 4) {
            bindGamesSeeAll((SeeAllHolder) holder);
        } else if (holder.getItemViewType() == 5) {
            bindSocialAppsSeeAll((SeeAllHolder) holder);
        } else if (holder.getItemViewType() == 6) {
            bindEmpty((GamesRowHolder)holder);
        } else if (holder.getItemViewType() == 10 || holder.getItemViewType() == 11) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            // An ad view is one object kept in the list, so after recycling it can still sit in
            // another row's container; it is taken off its old parent first, since addView throws
            // IllegalStateException for a view that already has one.
            adHolder.container.removeAllViews();
            if (holder.getItemViewType() == 10) {
                InHouseIconAdView iconAd = (InHouseIconAdView) items.get(holder.getAdapterPosition());
                if(iconAd.getParent()!=null)
                    ((ViewGroup) iconAd.getParent()).removeView(iconAd);
                adHolder.container.addView(iconAd);
            } else {
                InHouseBannerAdView bannerAd = (InHouseBannerAdView) items.get(holder.getAdapterPosition());
                if(bannerAd.getParent()!=null)
                    ((ViewGroup) bannerAd.getParent()).removeView(bannerAd);
                adHolder.container.addView(bannerAd);
                // A failed banner collapses to zero height and GONE; the else branch restores full
                // width, wrapped height and visibility because the holder may come back from a
                // failed banner. The casts assume the container is the item's root view under a
                // GridLayoutManager.
                if (bannerAd.adFailed) {
                    GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) adHolder.container.getLayoutParams();
                    params.height = 0;
                    adHolder.container.setLayoutParams(params);
                    adHolder.container.setVisibility(View.GONE);
                } else {
                    GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) adHolder.container.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    adHolder.container.setLayoutParams(params);
                    adHolder.container.setVisibility(View.VISIBLE);
                }
            }
        } else if (holder.getItemViewType() == 8) {
            // Recycled shopping rows are restored or collapsed in the same way, depending on
            // whether stores holds anything; the inner adapter gets the current stores list on
            // each bind.
            if (stores != null && stores.size() > 0) {
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) ((ShoppingViewHolder) holder).shoppingParent.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                ((ShoppingViewHolder) holder).shoppingParent.setLayoutParams(params);
                ((ShoppingViewHolder) holder).shoppingParent.setVisibility(View.VISIBLE);
                ((ShoppingViewHolder) holder).adapter.setApps(stores);
            }
            else {
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) ((ShoppingViewHolder) holder).shoppingParent.getLayoutParams();
                params.height = 0;
                ((ShoppingViewHolder) holder).shoppingParent.setLayoutParams(params);
                ((ShoppingViewHolder) holder).shoppingParent.setVisibility(View.GONE);
            }
        }
    }

    private void bindThumbHolder(RemoteGamesHolder holder) {

    }

    private void bindGamesSeeAll(SeeAllHolder seeAllHolder) {
        seeAllHolder.seeAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Answers.getInstance().logCustom(new CustomEvent("Games See All Clicked"));
                context.startActivity(new Intent(context, GamezopActivity.class));
            }
        });
    }

    private void bindSocialAppsSeeAll(SeeAllHolder seeAllHolder) {
        seeAllHolder.seeAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Answers.getInstance().logCustom(new CustomEvent("Social Apps See All Clicked"));
                context.startActivity(new Intent(context, FreeApps.class));
            }
        });
    }

    private void bindAdCard(EmptyHolder holder) {
        holder.reset();
    }

    private void bindMessengerItem(MixedHolder holder, int position) {
        final Object item = items.get(position);
        // A holder whose viewType is 1 shows only the game's name and thumbnail and returns early,
        // so it gets no click listener.
        if (holder.viewType == 1) {
            holder.appName.setText(((GameItem)item).getName());
            Glide.with(context)
                    .load(((GameItem)item).getThumb())
                    .into(holder.appIcon);
            return;
        }
        // Holders are recycled across item kinds, so the extra views are set back to their
        // defaults before the branches below change them.
        holder.percentageText.setVisibility(View.VISIBLE);
        holder.adText.setVisibility(View.GONE);
        try {
            holder.highlighter.setVisibility(View.GONE);
        }catch (Exception ex){}
        if (item instanceof UsageItem) {
            ((UsageItem) item).setIcon(AppDataUtils.getAppIcon(((UsageItem) item).getTitle(),context));
            String name = AppDataUtils.getAppLabel(((UsageItem) item).getTitle(), context);
            // Apps that no longer resolve to a name are dropped from the stored usage data
            if (name == null || name.length() <= 0) {
                AppsDatabaseHelper dbHelper = AppsDatabaseHelper.getInstance(context);
                try {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    db.delete("appsdata", "PackageName=?" , new String[]{((UsageItem) item).getTitle()});
                    // The list must not change while the feed binds, so the item leaves it just after.
                    holder.itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            // remove returns false when the item is already gone, so two binds of
                            // the same item before either Runnable runs lead to one refresh only.
                            if (items.remove(item))
                                notifyDataSetChanged();
                        }
                    });
                }catch (Exception ex){

                }
            }
            // The label is set even when it is null or empty, so the row shows blank until the
            // posted removal runs.
            holder.appName.setText(name);
            holder.appIcon.setImageDrawable(((UsageItem) item).getIcon());
            // The share is integer arithmetic: 3 uses out of a total of 8 gives 300 / 8 = 37,
            // shown as 3X (37%); a zero total skips the division and shows 0%.
            if (UsageItem.getTotalUsage() != 0)
                holder.percentageText.setText(((UsageItem) item).getUsageCount() + "X (" + ((UsageItem) item).getUsageCount() * 100 / UsageItem.getTotalUsage() + "%)");
            else
                holder.percentageText.setText(((UsageItem) item).getUsageCount() + "X (" + "0" + "%)");
        }
        else if (item instanceof String) {
            // The match ignores case, so News and NEWS also get the news icon; every other string
            // gets the explore icon and is timed by the mobvista entry.
            if (((String)item).toLowerCase().equals("news"))
            {
                holder.appIcon.setImageResource(R.drawable.newsicon);
                // The highlighter shows when the stored timestamp is more than a day old.
                if (System.currentTimeMillis()-timestampHelper.getTimestamp("news")>DateUtils.DAY_IN_MILLIS)
                    try {
                        holder.highlighter.setVisibility(View.VISIBLE);
                    }catch (Exception ex){}
            }
            else {
                holder.appIcon.setImageResource(R.drawable.explore_apps_min);
                if (System.currentTimeMillis()-timestampHelper.getTimestamp("mobvista")>DateUtils.DAY_IN_MILLIS)
                    try {
                        holder.highlighter.setVisibility(View.VISIBLE);
                    }catch (Exception ex){}
            }
            holder.percentageText.setVisibility(View.GONE);
            holder.adText.setVisibility(View.GONE);
            holder.appName.setText((String)item);
        }
        else if (item instanceof GameItem) {
            holder.percentageText.setVisibility(View.GONE);
            holder.appName.setText(((GameItem)item).getName());
            Glide.with(context)
                    .load(((GameItem)item).getThumb())
                    .into(holder.appIcon);
        }
        else {
            // Null items, code 7, land here, since instanceof is false for null, and then the
            // click below passes null to the listener.
            holder.adText.setVisibility(View.GONE);
            holder.percentageText.setVisibility(View.GONE);
        }
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(item);
            }
        });
    }

    private void bindEmpty(GamesRowHolder holder) {
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof Integer)
        {
            if (String.valueOf(items.get(position)).equals("1"))
                return 3;
            else return 6;
        }
        if (items.get(position) instanceof EmptyModel)
            return 9;
        else if (items.get(position) instanceof InHouseIconAdView)
            return 10;
        else if (items.get(position) instanceof InHouseBannerAdView)
            return 11;
        else if (items.get(position) instanceof EmptyModelTwo)
            return 8;
        else if (items.get(position) == null)
            return 7;
        else if (items.get(position) instanceof String || items.get(position) instanceof UsageItem || items.get(position) instanceof GameItem)
            return 1;
        else if (items.get(position) instanceof PlaceholderItem)
            return 2;
        else if (String.valueOf(items.get(position)).equals("0.1"))
            return 4;
        else
            return 5;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * No notify call is made, so a shown shopping row keeps its old state until it is bound again.
     */
    public void setStores(ArrayList<StoreItem> stores) {
        this.stores = stores;
    }


    private class AdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;

        public AdViewHolder(View itemView) {
            super(itemView);
            // container is the layout with id parentLayout that ad views are put into and taken
            // out of on each bind.
            container = (LinearLayout) itemView.findViewById(R.id.parentLayout);
        }
    }

    /**
     * Each shopping row owns a horizontal RecyclerView with its own AppsAdapter, keeping up to 30
     * off-screen item views cached.
     */
    private class ShoppingViewHolder extends RecyclerView.ViewHolder {
        RecyclerView appsList;
        AppsAdapter adapter;
        TextView seeAll;
        LinearLayout shoppingParent;

        public ShoppingViewHolder(View itemView) {
            super(itemView);
            shoppingParent = (LinearLayout) itemView.findViewById(R.id.shoppingParent);
            appsList = (RecyclerView) itemView.findViewById(R.id.shoppingApps);
            seeAll = (TextView) itemView.findViewById(R.id.seeAll);
            LinearLayoutManager layoutManager = new LinearLayoutManager(HomeFeedAdapter.this.context);
            layoutManager.setOrientation(LinearLayout.HORIZONTAL);
            appsList.setLayoutManager(layoutManager);
            appsList.setItemViewCacheSize(30);
            adapter = new AppsAdapter(context);
            appsList.setAdapter(adapter);
            seeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Answers.getInstance().logCustom(new CustomEvent("Shopping See All Clicked"));
                    Intent intent = new Intent(context, ShoppingAppsActivity.class);
                    Bundle bundle = new Bundle();
                    // stores is read at tap time, so the activity gets the list most recently set,
                    // or null if setStores was never called.
                    bundle.putSerializable("stores", stores);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }


    }

    /**
     * Separator rows need no view references, so the holder keeps only the item view.
     */
    private class SeparatorViewHolder extends RecyclerView.ViewHolder {

        public SeparatorViewHolder(View itemView) {
            super(itemView);
        }
    }
}
