/*
 * Horizontal strip of up to seven games that opens a tapped game in WebviewApps. The constructor
 * first checks for a file named cache in the app's files directory. If it exists, the strip shows
 * the first seven saved items, and if reading or showing them throws, it fetches instead. With no
 * such file it fetches only when the network is available, so with neither the strip stays empty.
 * loadGames requests the feed through Retrofit, saves the whole result as the new cache and shows
 * up to seven items. The adapter calls onSelected when a game is tapped.
 */
package com.selvevik.messenger.chat.social.holders;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.selvevik.messenger.chat.social.Activities.WebviewApps;
import com.selvevik.messenger.chat.social.Helper.AppUtils;
import com.selvevik.messenger.chat.social.Helper.GameService;
import com.selvevik.messenger.chat.social.Helper.Messenger;
import com.selvevik.messenger.chat.social.R;
import com.selvevik.messenger.chat.social.adapters.MessengerItemAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoteGamesHolder extends RecyclerView.ViewHolder implements MessengerItemAdapter.ItemSelectionListener {
    RecyclerView gameList;
    private MessengerItemAdapter adapter;
    List<GameItem> games = new ArrayList<>();
    public RemoteGamesHolder(View view){
        super(view);
        gameList = (RecyclerView)view.findViewById(R.id.gameRec);
        GridLayoutManager manager = new GridLayoutManager(view.getContext(), 1, GridLayoutManager.HORIZONTAL, false);
        gameList.setLayoutManager(manager);
        if(new File(view.getContext().getFilesDir()+"/cache").exists()) {
            try {
                // A cache that can't be read gives null, which falls through to loadGames.
                List<GameItem> cached = AppUtils.readList("cache", view.getContext());
                // Keeps at most the first seven items: a cached list of 10 gives Math.min(7, 10) =
                // 7 and indices 0 to 6, while a list of 4 keeps all 4.
                games = cached.subList(0, Math.min(7, cached.size()));
                adapter = new MessengerItemAdapter(itemView.getContext(), games);
                gameList.setAdapter(adapter);
                adapter.setListener(this);
            }catch(Exception e){
                loadGames();
            }
        } else if(AppUtils.isNetworkAvailable(itemView.getContext().getApplicationContext())) {
           loadGames();
        }
    }
    void loadGames(){
        GameService service = Messenger.getGamezopRetrofit().create(GameService.class);
        Map<String, String> params = new HashMap<>();
        params.put("id", "YOUR_GAMES_FEED_ID");
        params.put("appendParams","true");
        // onResponse handles a response; onFailure, a transport failure, is ignored.
        service.fetchGames(params).enqueue(new Callback<GamesResponse>() {
            @Override
            public void onResponse(Call<GamesResponse> call, Response<GamesResponse> response) {
                // Retrofit leaves body null for an unsuccessful status, so those responses change
                // nothing on screen.
                if(response.body() != null){

                    try {
                        // getGames returning null makes Arrays.asList throw, and the catch below
                        // stops that from reaching the callback.
                        List<GameItem> gameresponsearray = Arrays.asList(response.body().getGames());
                        // The full response is saved, not only seven items, so a later holder can
                        // build the strip from the file without a request.
                        AppUtils.saveList(gameresponsearray, itemView.getContext(), "cache");
                        // Appends to games, so it also holds any items added earlier.
                        games.addAll(gameresponsearray.subList(0, Math.min(7, gameresponsearray.size())));
                        // A new adapter is made for each response, and the listener is set again
                        // because it belongs to that new adapter.
                        adapter = new MessengerItemAdapter(itemView.getContext(), games);
                        gameList.setAdapter(adapter);
                        adapter.setListener(RemoteGamesHolder.this);
                    }catch(Exception ex){}
                }
            }

            @Override
            public void onFailure(Call<GamesResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public void onSelected(Object item) {
        // The item is cast to GameItem, so the adapter must pass back the GameItem that was
        // tapped.
        Answers.getInstance().logCustom(new CustomEvent("Game Opened").putCustomAttribute("name", ((GameItem)item).getName()));

        Intent gameActivity = new Intent(itemView.getContext(), WebviewApps.class);
        gameActivity.putExtra("url", ((GameItem)item).getUrl());
        gameActivity.putExtra("name",((GameItem)item).getName());
        // Games open with the toolbar hidden and the banner always off, while AppsAdapter rows
        // take their banner setting from preferences.
        gameActivity.putExtra("hideToolbar",true);
        gameActivity.putExtra("bannerAdEnabled",false);
        itemView.getContext().startActivity(gameActivity);
    }
}
