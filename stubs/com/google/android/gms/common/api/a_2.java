package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ax;

/**
 * Stand-in for Play services' API description: b_2 builds the client (f) of an API.
 */
public class a_2 {

    public interface f {
    }

    public abstract static class b_2 {
        public abstract f a(Context context, Looper looper, ax settings, Object options, e.b_2 callbacks, e.c_2 listener);
    }
}
