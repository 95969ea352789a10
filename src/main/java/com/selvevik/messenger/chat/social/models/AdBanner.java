package com.selvevik.messenger.chat.social.models;

import java.io.Serializable;

/**
 * One ad from the ads endpoint; every field is a string and stays null when the response omits its
 * key.
 */
public class AdBanner implements Serializable {

    @com.google.gson.annotations.SerializedName(value = "id")
    public String id = null;

    @com.google.gson.annotations.SerializedName(value = "name")
    public String name = null;

    @com.google.gson.annotations.SerializedName(value = "banner")
    public String banner = null;

    @com.google.gson.annotations.SerializedName(value = "icon")
    public String icon = null;

    @com.google.gson.annotations.SerializedName(value = "description")
    public String description = null;

    @com.google.gson.annotations.SerializedName(value = "cta_text")
    public String ctaText = null;

    @com.google.gson.annotations.SerializedName(value = "link")
    public String link = null;

    /**
     * Compared against "0" in the ad views, so a missing value makes that comparison throw.
     */
    @com.google.gson.annotations.SerializedName(value = "open_in_webview")
    public String openInWebview = null;

    /**
     * The ad views keep only entries whose type is "banner" or "icon"; a null type throws during
     * filtering.
     */
    @com.google.gson.annotations.SerializedName(value = "type")
    public String type = null;

}
