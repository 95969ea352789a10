/*
 * Stores and reads wall-clock timestamps in milliseconds under caller-chosen keys in the private
 * "highlighter" preferences file. getTimestamp returns 0 for a key that was never saved.
 */
package com.selvevik.messenger.chat.social.Helper;

import android.content.Context;
import android.content.SharedPreferences;

public class AnalyticsTracker {

    Context context;
    public AnalyticsTracker(Context context)
    {
        this.context=context;
    }

    public void saveTimestamp(String key)
    {
        SharedPreferences sharedPreferences=context.getSharedPreferences("highlighter",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putLong(key,System.currentTimeMillis());
        // commit writes synchronously, so the value is on disk when this method returns.
        editor.commit();
    }

    public long getTimestamp(String key)
    {
        SharedPreferences sharedPreferences=context.getSharedPreferences("highlighter",Context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, 0);
    }

}
