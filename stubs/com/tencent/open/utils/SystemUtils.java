// Stand-in for the Tencent open SDK's SystemUtils: installed app versions of QQ (and TIM), read
// from the package manager, and their comparison with a required version.
package com.tencent.open.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

public class SystemUtils {
    public static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";
    public static final String TIM_PACKAGE_NAME = "com.tencent.tim";

    /** The versionName of the installed package, or null when it is not installed. */
    public static String getAppVersionName(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /** Compares dotted versions part by part: negative, 0 or positive as v1 is lower, equal or higher. */
    public static int compareVersion(String v1, String v2) {
        if (v1 == null && v2 == null) {
            return 0;
        }
        if (v1 == null) {
            return -1;
        }
        if (v2 == null) {
            return 1;
        }
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.replaceAll("[^0-9].*$", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The installed QQ's version against version; -1 when QQ is not installed. */
    public static int compareQQVersion(Context context, String version) {
        String installed = getAppVersionName(context, QQ_PACKAGE_NAME);
        return installed == null ? -1 : compareVersion(installed, version);
    }

    /** The installed TIM's version against version; -1 when TIM is not installed. */
    public static int compareTimVersion(Context context, String version) {
        String installed = getAppVersionName(context, TIM_PACKAGE_NAME);
        return installed == null ? -1 : compareVersion(installed, version);
    }
}
