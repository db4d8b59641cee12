// Stand-in for the Umeng common SDK (com.umeng.commonsdk): remembers that it was initialised and
// its settings; nothing is collected or sent from here.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {
    private static final String TAG = "UMConfigure";
    private static volatile boolean initialized;
    private static volatile boolean logEnabled;
    private static volatile boolean encryptEnabled;

    private UMConfigure() {
    }

    public static boolean getInitStatus() {
        return initialized;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setEncryptEnabled(boolean enabled) {
        encryptEnabled = enabled;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        initialized = true;
        if (logEnabled) {
            Log.i(TAG, "init appKey=" + appKey + " channel=" + channel + " deviceType=" + deviceType
                    + " encrypt=" + encryptEnabled + "; nothing is sent");
        }
    }
}
