package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads listener. No ad is ever served here, so only the failure is called.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
