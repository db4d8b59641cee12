package com.youku.laifeng.baselib.utils;

import android.content.Context;

/** Which host app the Laifeng library runs in. */
public class SdkChannel {
    public static final String UC_PACKAGE = "com.UCMobile";

    /** Whether the host is the UC browser (this app is not, unless its package says so). */
    public static boolean isUC(Context context) {
        return context != null && UC_PACKAGE.equals(context.getPackageName());
    }
}
