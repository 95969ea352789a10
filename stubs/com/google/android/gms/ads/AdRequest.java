package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads request; it carries nothing.
 */
public class AdRequest {
    /** No ad in stock for the request. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
