/*
 * Converts dp to pixels and reads the screen size from the context's display metrics, and paints
 * the status bar a given color. Most helpers are static; the instance form wraps a context so the
 * screen width can be read without passing it again.
 */
package com.pelbetor.yhl.util;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * 尺寸与屏幕相关工具
 */
public class DensityUtil {

    private Context context;

    private DensityUtil(Context context) {
        this.context = context;
    }

    /**
     * Builds a new wrapper on each call; there is no shared instance.
     */
    public static DensityUtil getInstance(Context context) {
        return new DensityUtil(context);
    }

    /**
     * dp 转 px
     */
    public static int dip2px(float dp, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, so 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public int getScreenWidth() {
        return getScreenWidth(context);
    }

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // Translucent status must be cleared and system bar backgrounds enabled, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
