package com.selvevik.messenger.chat.social.holders;

/**
 * One social site: its name, the page it opens and the URL of its icon.
 */
public class AppItem {
    private String name;
    private String url;
    private String iconUrl;

    /**
     * Values are kept exactly as given; none is checked for null.
     */
    public AppItem(String name, String url, String iconUrl) {
        this.name = name;
        this.url = url;
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
