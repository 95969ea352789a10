/*
 * Shows games in a three-column grid, taken either from a Retrofit request or from a "cache" file
 * in the app's files directory. onCreate picks the source; both the fetch callback and the cache
 * branch assign games before calling setUpRecycler, which builds the grid from that field.
 */
package com.selvevik.messenger.chat.social.Activities;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.selvevik.messenger.chat.social.Helper.AppUtils;
import com.selvevik.messenger.chat.social.Helper.GameService;
import com.selvevik.messenger.chat.social.Helper.Messenger;
import com.selvevik.messenger.chat.social.R;
import com.selvevik.messenger.chat.social.adapters.GameAdapter;
import com.selvevik.messenger.chat.social.holders.GameItem;
import com.selvevik.messenger.chat.social.holders.GamesResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GamezopActivity extends AppCompatActivity {


    private List<GameItem> games;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private Toolbar toolbar;
    private GameAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamezop);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (toolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

        }

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // Fetch the games online unless a cached list exists; fall back to the cache
        if (AppUtils.isNetworkAvailable(this.getApplicationContext()) && !new File(this.getFilesDir() + "/cache").exists()) {
            fetchGames();
        } else if (new File(this.getFilesDir() + "/cache").exists()) {
            progressBar.setVisibility(View.GONE);
            games = AppUtils.readList("cache", this);
            setUpRecycler();
        } else {
            // With no network and no cache, only this message is shown and the grid stays empty.
            Snackbar.make(recyclerView, "No Internet Connection", Snackbar.LENGTH_INDEFINITE).show();
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Needs games to be set first; each call creates a new layout manager and adapter.
     */
    private void setUpRecycler() {
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GameAdapter(games, this);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Shows the spinner, then sends the request asynchronously; the spinner is hidden in either
     * callback.
     */
    void fetchGames() {

        progressBar.setVisibility(View.VISIBLE);
        GameService gameService = Messenger.getGamezopRetrofit().create(GameService.class);

        // The query map is sent exactly as built; both values are fixed strings.
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", "rJ5ZZe3AjSl");
        map.put("appendParams", "true");

        // Retrofit on Android runs these callbacks on the main thread, so they can touch views
        // directly.
        gameService.fetchGames(map).enqueue(new Callback<GamesResponse>() {
            @Override
            public void onResponse(Call<GamesResponse> call, Response<GamesResponse> response) {
                // An empty body, as a server error gives, is handled as a failure.
                if (response.body() != null) {
                    // Arrays.asList returns a fixed-size list backed by the array, so adding or
                    // removing games later would throw.
                    games = Arrays.asList(response.body().getGames());
                    setUpRecycler();
                    progressBar.setVisibility(View.GONE);
                } else {
                    // The status code goes into the exception so the failure path logs it, e.g.
                    // "java.lang.Exception: HTTP 500".
                    onFailure(call, new Exception("HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<GamesResponse> call, Throwable t) {
                Log.d("TAG", t + "");
                progressBar.setVisibility(View.GONE);
                // An indefinite Snackbar stays on screen until dismissed.
                Snackbar.make(recyclerView, "Something went wrong please try again !", Snackbar.LENGTH_INDEFINITE).show();
            }
        });
    }
}
