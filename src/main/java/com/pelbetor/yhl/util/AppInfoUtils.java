/*
 * Reads this app's version code and name from the PackageManager entry for its own package.
 * Neither method throws: the code falls back to 0 and the name to an empty string, with any
 * exception logged through LogUtils.
 */
package com.pelbetor.yhl.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public class AppInfoUtils {
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            // Flags 0 asks for the basic PackageInfo, which already carries both version fields.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            LogUtils.logError("VersionInfo", "Exception", e);
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            //获取APP的版本名
            versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            // A missing or empty name returns empty, so callers such as CommonParams never receive
            // null.
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            LogUtils.logError("VersionInfo", "Exception", e);
        }
        return versionName;
    }
}
