/*
 * Gson target for a feed whose games key holds an array of GameItem.
 */
package com.selvevik.messenger.chat.social.holders;

import com.google.gson.annotations.SerializedName;

public class GamesResponse {

    public GameItem[] getGames() {
        return games;
    }

    @SerializedName("games")
    private GameItem[] games;
}
