// Stand-in for the analytics SDK's start-up under its shrunk name (com.d.b.a_2 = UMConfigure), not served; does nothing.
package com.d.b;

import android.content.Context;

public class a_2 {
    /** init */
    public static void a(Context context, int deviceType, String pushSecret) {
    }

    /** setLogEnabled */
    public static void a(boolean enabled) {
    }
}
