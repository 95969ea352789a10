package com.selvevik.messenger.chat.social.holders;

import java.io.Serializable;

/**
 * One game from the feed; Serializable so the list can be written to the file cache.
 */
public class GameItem implements Serializable {

    public String getThumb() {
        return thumb;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    @com.google.gson.annotations.SerializedName(value="thumb")
    private String thumb;

    @com.google.gson.annotations.SerializedName(value="name")
    private String name;

    @com.google.gson.annotations.SerializedName(value="url")
    private String url;


}
