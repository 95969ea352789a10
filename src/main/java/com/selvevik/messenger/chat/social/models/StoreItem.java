package com.selvevik.messenger.chat.social.models;

import java.io.Serializable;

/**
 * One store entry; every field stays null when the response omits its key.
 */
public class StoreItem implements Serializable {

    @com.google.gson.annotations.SerializedName(value = "id")
    public String id = null;

    @com.google.gson.annotations.SerializedName(value = "name")
    public String name = null;

    @com.google.gson.annotations.SerializedName(value = "url")
    public String url = null;

    @com.google.gson.annotations.SerializedName(value = "icon")
    public String icon = null;

}
