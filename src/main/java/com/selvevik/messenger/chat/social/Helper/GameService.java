/*
 * Retrofit interface for the games feed: fetchGames sends GET v2/games, relative to the base URL,
 * with each map entry as a query parameter.
 */
package com.selvevik.messenger.chat.social.Helper;

import com.selvevik.messenger.chat.social.holders.GamesResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import java.util.Map;

public interface GameService {
    @GET("v2/games")
    Call<GamesResponse> fetchGames(@QueryMap Map<String,String> options);
}
