package com.selvevik.messenger.chat.social.Helper;

import com.selvevik.messenger.chat.social.holders.GamesResponse;

import d.b.u;

import java.util.Map;

/**
 * Fetches the game list from "v2/games", relative to the client's base URL; the options map is
 * passed through on each request.
 */
public interface GameService {
    @d.b.f(a = "v2/games")
    d.b_2<GamesResponse> fetchGames(@u Map<String,String> options);
}
