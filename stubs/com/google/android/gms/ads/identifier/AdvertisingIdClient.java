package com.google.android.gms.ads.identifier;

import android.content.Context;

/**
 * Stand-in for Play services' advertising id: answers as a device whose user opted out, with the
 * zeroed id.
 */
public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) {
        return new Info();
    }

    public static class Info {
        public String getId() {
            return "00000000-0000-0000-0000-000000000000";
        }
    }
}
