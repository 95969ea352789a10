/*
 * Gson-mapped store entry whose id, name, url and icon strings each stay null when missing from
 * the JSON.
 */
package com.selvevik.messenger.chat.social.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoreItem implements Serializable {

    @SerializedName("id")
    public String id = null;

    @SerializedName("name")
    public String name = null;

    @SerializedName("url")
    public String url = null;

    @SerializedName("icon")
    public String icon = null;

}
