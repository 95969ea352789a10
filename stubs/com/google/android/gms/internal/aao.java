package com.google.android.gms.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.e;
import com.google.android.gms.common.internal.ax;

/**
 * Stand-in for a Play services API client; there is no service to connect to.
 */
public class aao implements a_2.f {
    public aao(Context context, Looper looper, ax settings, e.b_2 callbacks, e.c_2 listener) {
    }
}
