package a.a.a.a;

import android.content.Context;

/**
 * Stand-in for the analytics kit's start-up call: a(context, kits) starts the kits given.
 */
public class c_2 {
    public static void a(Context context, Object... kits) {
    }
}
