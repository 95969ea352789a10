package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

/**
 * Stand-in for Play services' safe-parcel writer. A block is a header int (0xFFFF0000 | 0x4F45)
 * and a length, then fields; each field is a header int (0xFFFF0000 | id), a length and the value.
 */
public final class d_2 {

    /** Opens a block and returns where its contents start. */
    public static int a(Parcel out) {
        return begin(out, 0x4F45);
    }

    public static void a(Parcel out, int id, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull)
                out.writeInt(id);
            return;
        }
        int start = begin(out, id);
        out.writeString(value);
        a(out, start);
    }

    /** Closes the block or field that started at start by writing its length back. */
    public static void a(Parcel out, int start) {
        int end = out.dataPosition();
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }

    private static int begin(Parcel out, int id) {
        out.writeInt(0xFFFF0000 | id);
        out.writeInt(0);
        return out.dataPosition();
    }
}
