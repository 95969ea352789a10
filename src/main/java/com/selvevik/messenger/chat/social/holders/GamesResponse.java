package com.selvevik.messenger.chat.social.holders;

/**
 * JSON body of the games feed; getGames returns the parsed "games" array, or null if the field was
 * absent.
 */
public class GamesResponse {

    public GameItem[] getGames() {
        return games;
    }

    @com.google.a.a.c_2(a="games")
    private GameItem[] games;
}
