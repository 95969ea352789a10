/*
 * Holds one app's title, icon and usage count. A single static total, shared by every instance, is
 * the denominator for the percentage MixedHolder shows.
 */
package com.selvevik.messenger.chat.social.holders;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class UsageItem implements Serializable {
    private String title;
    private Drawable icon;
    private int usageCount;
    /**
     * Static, so setTotalUsage changes it for every item at once. It stays 0 until set, and
     * MixedHolder then shows 0%.
     */
    private static int totalUsage;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public int getUsageCount() {
        return usageCount;
    }

    public void setUsageCount(int usageCount) {
        this.usageCount = usageCount;
    }

    public static int getTotalUsage() {
        return totalUsage;
    }

    public static void setTotalUsage(int totalUsage) {
        UsageItem.totalUsage = totalUsage;
    }
}
