/*
 * Holds mediation ad state: two boolean flags behind final setters and getters, a View returned by
 * d(), and a per-instance Bundle; the View-taking methods and e() are empty, so any behaviour
 * comes from a subclass.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.aya;

@aya
public class f {
    protected boolean a;
    protected boolean b;
    protected View d;
    protected Bundle c = new Bundle();

    public void a(View view) {
    }

    public final void a(boolean value) {
        this.a = value;
    }

    public final boolean a() {
        return a;
    }

    public void b(View view) {
    }

    public final void b(boolean value) {
        this.b = value;
    }

    public final boolean b() {
        return b;
    }

    /**
     * Returns the same Bundle each time, so callers add extras to it in place.
     */
    public final Bundle c() {
        return c;
    }

    public void c(View view) {
    }

    public View d() {
        return d;
    }

    public void e() {
    }
}
