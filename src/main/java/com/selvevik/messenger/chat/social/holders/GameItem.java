/*
 * Serializable game entry whose thumb, name and url fields Gson fills from JSON keys of the same
 * names, exposed through getters only.
 */
package com.selvevik.messenger.chat.social.holders;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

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

    @SerializedName("thumb")
    private String thumb;

    @SerializedName("name")
    private String name;

    @SerializedName("url")
    private String url;


}
