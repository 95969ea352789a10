package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for the analytics kit's start-up call: with(context, kits) starts the kits given.
 */
public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
