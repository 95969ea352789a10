package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.os.Looper;

/**
 * Stand-in for Play services' advertising id: answers as a device whose user opted out, with the
 * zeroed id. Like the real lookup, it refuses to run on the main thread.
 */
public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) {
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new IllegalStateException("the advertising id is not read on the main thread");
        return new Info();
    }

    public static class Info {
        public String getId() {
            return "00000000-0000-0000-0000-000000000000";
        }
    }
}
