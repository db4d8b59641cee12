// Stand-in for the Taobao real-time debug bridge (com.taobao.android.testutils.windvane.jsbridge):
// whether a debug session asked for real-time UT debugging.
package com.taobao.android.testutils.windvane.jsbridge;

public class JsBridgeBehaviXConfig {
    private static volatile boolean realTimeUtDebug;

    public static boolean isEnableRealTimeUtDebug() {
        return realTimeUtDebug;
    }

    public static void setEnableRealTimeUtDebug(boolean enabled) {
        realTimeUtDebug = enabled;
    }
}
