/*
 * Parcelable wrapper around one string, written as safe-parcel field 2 between a header opened at
 * the start and closed at the end.
 */
package com.google.android.gms.b;

import android.os.Parcel;
import android.os.Parcelable;

public final class e extends com.google.android.gms.common.internal.safeparcel.a_2 {
    public static final Parcelable.Creator<e> CREATOR = new f();
    private final String a;

    public e(String value) {
        this.a = value;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The value returned here marks where the header begins and must be passed to the closing
        // call below.
        int header = com.google.android.gms.common.internal.safeparcel.d_2.a(out);
        com.google.android.gms.common.internal.safeparcel.d_2.a(out, 2, this.a, false);
        com.google.android.gms.common.internal.safeparcel.d_2.a(out, header);
    }
}
