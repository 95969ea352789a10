package com.mobvista.msdk.out;

/**
 * Stand-in for a MobVista campaign (one native ad).
 */
public class Campaign {
    private String appName;
    private String iconUrl;

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
