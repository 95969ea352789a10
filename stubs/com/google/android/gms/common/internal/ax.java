package com.google.android.gms.common.internal;

/**
 * Stand-in for Play services' client settings.
 */
public class ax {
}
