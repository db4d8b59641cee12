// Stand-in for the Tencent QQ open SDK's logger (com.tencent.open.log): writes to android.util.Log.
package com.tencent.open.log;

import android.util.Log;

public final class SLog {
    private SLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
