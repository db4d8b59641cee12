// Stand-in for the Tencent open SDK's utilities (com.tencent.open.utils.Util): only the tablet
// check the QQ sign-in code calls.
package com.tencent.open.utils;

import android.content.Context;
import android.content.res.Configuration;

public class Util {
    /** True on a large or extra-large screen. */
    public static boolean isTablet(Context context) {
        if (context == null) {
            return false;
        }
        int layout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
