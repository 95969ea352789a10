package com.selvevik.messenger.chat.social.models;

import java.io.Serializable;

/**
 * One ad from the ads endpoint; every field is a string and stays null when the response omits its
 * key.
 */
public class AdBanner implements Serializable {

    @com.google.a.a.c_2(a = "id")
    public String id = null;

    @com.google.a.a.c_2(a = "name")
    public String name = null;

    @com.google.a.a.c_2(a = "banner")
    public String banner = null;

    @com.google.a.a.c_2(a = "icon")
    public String icon = null;

    @com.google.a.a.c_2(a = "description")
    public String description = null;

    @com.google.a.a.c_2(a = "cta_text")
    public String ctaText = null;

    @com.google.a.a.c_2(a = "link")
    public String link = null;

    /**
     * Compared against "0" in the ad views, so a missing value makes that comparison throw.
     */
    @com.google.a.a.c_2(a = "open_in_webview")
    public String openInWebview = null;

    /**
     * The ad views keep only entries whose type is "banner" or "icon"; a null type throws during
     * filtering.
     */
    @com.google.a.a.c_2(a = "type")
    public String type = null;

}
