/*
 * Client-builder subclass whose a(...) creates an aao from the context, looper, settings,
 * callbacks and listener; the options argument is not passed on.
 */
package com.google.android.gms.b;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ax;
import com.google.android.gms.internal.aao;

final class m extends com.google.android.gms.common.api.a_2.b_2 {

    @Override
    public final com.google.android.gms.common.api.a_2.f a(Context ctx, Looper looper, ax settings, Object options, com.google.android.gms.common.api.e.b_2 callbacks, com.google.android.gms.common.api.e.c_2 listener) {
        return new aao(ctx, looper, settings, callbacks, listener);
    }
}
