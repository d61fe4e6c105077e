package com.pelbetor.yhl.util;

import android.os.Handler;
import android.os.Looper;

import com.pelbetor.yhl.App;

/**
 * Posts work to the UI looper from any thread.
 */
public class HandlerUtils {
    // ui线程handler
    public static Handler getMainHandler() {
        // A new Handler is made on each call; it only wraps the shared looper.
        final Looper looper = App.getInstance().getUiLooper();
        return new Handler(looper);
    }

    /**
     * ui线程中延迟一定时间后执行runnable
     *
     * @param delayMills the milliseconds passed before running the runnable
     */
    public static boolean postDelayed(Runnable runnable, long delayMills) {
        // Returns false if the message could not be queued.
        return getMainHandler().postDelayed(runnable, delayMills);
    }
}
