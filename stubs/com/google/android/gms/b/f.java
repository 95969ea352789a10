package com.google.android.gms.b;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the generated CREATOR of e: reads back the safe-parcel block that e writes, taking
 * field 2 as its string and skipping any other field.
 */
final class f implements Parcelable.Creator<e> {

    @Override
    public e createFromParcel(Parcel in) {
        int end = readSize(in, in.readInt());
        end += in.dataPosition();
        String value = null;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            int size = readSize(in, header);
            int start = in.dataPosition();
            if ((header & 0xFFFF) == 2 && size > 0)
                value = in.readString();
            in.setDataPosition(start + size);
        }
        return new e(value);
    }

    private static int readSize(Parcel in, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? in.readInt() : header >>> 16;
    }

    @Override
    public e[] newArray(int size) {
        return new e[size];
    }
}
