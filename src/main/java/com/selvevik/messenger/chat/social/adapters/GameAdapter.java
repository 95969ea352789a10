/*
 * Shows a list of GameItem rows, each inflated from single_messenger into a MixedHolder that binds
 * the item itself. A tap records an Answers event and opens WebviewApps with the game's url and
 * name, the toolbar hidden and the banner ad off.
 */
package com.selvevik.messenger.chat.social.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.selvevik.messenger.chat.social.Activities.WebviewApps;
import com.selvevik.messenger.chat.social.R;
import com.selvevik.messenger.chat.social.holders.GameItem;
import com.selvevik.messenger.chat.social.holders.MixedHolder;

import java.util.List;

public class GameAdapter extends RecyclerView.Adapter {

    List<GameItem> games;
    Context context;

    public GameAdapter(List<GameItem> games , Context context){
        this.games = games;
        this.context = context;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // createGameViewHolder is the only source of holders here, so the cast to MixedHolder
        // holds.
        bindGameViewHolder((MixedHolder)holder , position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGameViewHolder(parent , viewType);
    }

    public MixedHolder createGameViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_messenger, parent, false);
        return new MixedHolder(v, 1 , context);
    }

    public void bindGameViewHolder(final MixedHolder holder, int position) {
        holder.bind(games.get(position));
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is looked up when the tap happens rather than captured at bind
                // time, so a row that moved since binding opens the game now at its position.
                Answers.getInstance().logCustom(new CustomEvent("Game Opened")
                                .putCustomAttribute("name", games.get(holder.getAdapterPosition()).getName())
                );
                Intent intent = new Intent(context , WebviewApps.class);
                intent.putExtra("url" , games.get(holder.getAdapterPosition()).getUrl());
                intent.putExtra("name", games.get(holder.getAdapterPosition()).getName());
                intent.putExtra("hideToolbar" , true);
                intent.putExtra("bannerAdEnabled" ,false);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return games == null ? 0 : games.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so an id follows the row rather than the game in it.
        return position;
    }

}
