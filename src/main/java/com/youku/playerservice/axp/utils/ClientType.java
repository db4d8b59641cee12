package com.youku.playerservice.axp.utils;

import android.content.Context;
import android.os.Build;

/** Which build of the app is running, told by its package and the store that installed it. */
public enum ClientType {
    YOUKU,
    TUDOU,
    LAIFENG,
    DAMAI,
    GOOGLE,
    YOUKU_HWBAIPAI,
    HONOR_BAIPAI,
    OTHER;

    public static ClientType getClientType(Context context) {
        if (context == null) {
            return OTHER;
        }
        String pkg = context.getPackageName();
        if (pkg.contains("hihonor")) {
            return HONOR_BAIPAI;
        }
        if (pkg.contains("huawei")) {
            return YOUKU_HWBAIPAI;
        }
        if (pkg.contains("tudou")) {
            return TUDOU;
        }
        if (pkg.contains("laifeng")) {
            return LAIFENG;
        }
        if (pkg.contains("damai")) {
            return DAMAI;
        }
        if (pkg.contains("youku")) {
            String installer = null;
            try {
                installer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        ? context.getPackageManager().getInstallSourceInfo(pkg).getInstallingPackageName()
                        : context.getPackageManager().getInstallerPackageName(pkg);
            } catch (Exception ignored) {
                // not installed through a store
            }
            return "com.android.vending".equals(installer) ? GOOGLE : YOUKU;
        }
        return OTHER;
    }
}
