package com.crashlytics.android.answers;

import android.util.Log;

/**
 * Stand-in for the analytics kit's event log: logCustom(event) writes the event to the device log
 * instead of sending it.
 */
public class Answers {
    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) {
        Log.d("Analytics", event.toString());
    }
}
