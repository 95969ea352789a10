package com.selvevik.messenger.chat.social.holders;

/**
 * JSON body of the games feed; getGames returns the parsed "games" array, or null if the field was
 * absent.
 */
public class GamesResponse {

    public GameItem[] getGames() {
        return games;
    }

    @com.google.gson.annotations.SerializedName(value="games")
    private GameItem[] games;
}
