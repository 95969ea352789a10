/*
 * Fills a one-row horizontal strip with the first seven social sites from SocialAppConstants,
 * pairing each site's name, URL and icon into an AppItem and showing it through FreeAppsAdapter.
 */
package com.selvevik.messenger.chat.social.holders;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvevik.messenger.chat.social.Helper.SocialAppConstants;
import com.selvevik.messenger.chat.social.R;
import com.selvevik.messenger.chat.social.adapters.FreeAppsAdapter;

import java.util.ArrayList;

public class GamesRowHolder extends RecyclerView.ViewHolder {
    RecyclerView gameList;
    private FreeAppsAdapter adapter;
    ArrayList<AppItem> games = new ArrayList<>();
    public GamesRowHolder(View view){
        super(view);
        gameList = (RecyclerView)view.findViewById(R.id.gameRec);
        GridLayoutManager manager = new GridLayoutManager(view.getContext(), 1, GridLayoutManager.HORIZONTAL, false);
        gameList.setLayoutManager(manager);
        // The adapter is created before the loop fills games, so notifyDataSetChanged after the
        // loop is what makes it draw the added items.
        adapter = new FreeAppsAdapter(view.getContext(), games, 1);
        gameList.setAdapter(adapter);
        // Reads indices 0 to 6, so each of the three constant arrays needs at least seven entries
        // or this throws ArrayIndexOutOfBoundsException.
        for(int i = 0; i < 7; i++){
            AppItem curGame = new AppItem(SocialAppConstants.socialSiteNames[i], SocialAppConstants.socialSiteUrls[i], SocialAppConstants.socialIconUrls[i]);
            games.add(curGame);
        }
        adapter.notifyDataSetChanged();
    }


}
