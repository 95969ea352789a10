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

    @com.google.a.a.c_2(a="thumb")
    private String thumb;

    @com.google.a.a.c_2(a="name")
    private String name;

    @com.google.a.a.c_2(a="url")
    private String url;


}
