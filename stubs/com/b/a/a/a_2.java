package com.b.a.a;

import android.util.Log;

/**
 * Stand-in for the analytics kit's event log: c() is the instance, a(event) writes the event to
 * the device log instead of sending it.
 */
public class a_2 {
    private static final a_2 instance = new a_2();

    public static a_2 c() {
        return instance;
    }

    public void a(k event) {
        Log.d("Analytics", event.toString());
    }
}
