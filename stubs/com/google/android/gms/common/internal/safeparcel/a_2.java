package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

/**
 * Stand-in for Play services' safe-parcelable base: a Parcelable with no special contents.
 */
public abstract class a_2 implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
