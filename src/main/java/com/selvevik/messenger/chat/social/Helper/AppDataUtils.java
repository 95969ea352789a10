/*
 * Looks up installed-app details through the PackageManager: label, icon and whether a package is
 * installed, and also trims stored names. Each lookup catches NameNotFoundException. An unknown
 * package therefore gives null from the label and icon getters and false from isInstalled, rather
 * than an exception.
 */
package com.selvevik.messenger.chat.social.Helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class AppDataUtils {

    /**
     * For a package that is not installed the result is null, so callers must handle a missing
     * label.
     */
    public static String getAppLabel(String appPackage,Context context)
    {
        String appName=null;
        try{
            ApplicationInfo applicationInfo=context.getApplicationContext().getPackageManager().getApplicationInfo(appPackage,0);
            appName=context.getApplicationContext().getPackageManager().getApplicationLabel(applicationInfo).toString();
        }
        catch (PackageManager.NameNotFoundException ex)
        {

        }

        return appName;
    }

    public static Drawable getAppIcon(String appPackage,Context context)
    {
        Drawable icon=null;

        try{
            ApplicationInfo applicationInfo=context.getApplicationContext().getPackageManager().getApplicationInfo(appPackage,0);
            icon=context.getApplicationContext().getPackageManager().getApplicationIcon(applicationInfo);
        }catch (PackageManager.NameNotFoundException ex)
        {

        }

        return icon;
    }

    public static boolean isInstalled(String appPackage,PackageManager packageManager)
    {

        boolean installed=true;
        try
        {
            // Only whether this throws matters; the returned PackageInfo is discarded.
            packageManager.getPackageInfo(appPackage,PackageManager.GET_ACTIVITIES);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            installed=false;
        }

        return installed;
    }

    /**
     * The stored package name, trimmed of surrounding white space.
     */
    public static String normalizeTitle(String title, Context context)
    {
        // A null title throws NullPointerException; the context argument is not used.
        return title.trim();
    }

}
