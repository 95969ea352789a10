/*
 * Gson-mapped record for one in-house ad from the ads API. Every field is a string that stays null
 * when absent from the JSON. The ad views filter these records by type and read link and
 * openInWebview when tapped.
 */
package com.selvevik.messenger.chat.social.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdBanner implements Serializable {

    @SerializedName("id")
    public String id = null;

    @SerializedName("name")
    public String name = null;

    @SerializedName("banner")
    public String banner = null;

    @SerializedName("icon")
    public String icon = null;

    @SerializedName("description")
    public String description = null;

    @SerializedName("cta_text")
    public String ctaText = null;

    @SerializedName("link")
    public String link = null;

    /**
     * The views compare this with "0": exactly "0" opens the link outside the app, and any other
     * value opens it in the in-app web view.
     */
    @SerializedName("open_in_webview")
    public String openInWebview = null;

    @SerializedName("type")
    public String type = null;

}
