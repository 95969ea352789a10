package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' API client: b_2 hears of connections, c_2 of failed ones.
 */
public abstract class e {

    public interface b_2 {
    }

    public interface c_2 {
    }
}
