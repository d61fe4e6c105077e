package com.pelbetor.yhl.util;

import android.util.Log;

import com.pelbetor.yhl.App;

/**
 * 日志辅助类
 *
 */

public class LogUtils {
    public static String logTag = "com.gy.baselibrary.utils.Log";

    /**
     * 日志打印
     * @param TAG 日志tag
     * @param msg 日志内容
     * @param ex 异常记录
     */
    public static void logError(String TAG, String msg, Throwable ex) {
        if(!App.getInstance().isDebug()) {
            return;
        }
        // Logs without a stack trace when no exception is given.
        if (ex == null) {
            Log.e(TAG, msg);
        } else {
            Log.e(TAG, msg, ex);
        }
    }
}
