/*
 * Resolves a color resource id through the older Resources.getColor, which takes no theme.
 */
package com.pelbetor.yhl.util;

import android.content.Context;

public class ColorUtils {
    public static int getColor(Context context, int id) {
        //noinspection deprecation
        return context.getResources().getColor(id);
    }
}
