// Stand-in for the Taobao network library (anet): keeps whether the app is in the foreground.
package anet.channel.util;

public class AppLifecycle {
    public static volatile boolean isForeground;
    public static volatile long lastEnterBackgroundTime;

    /** The app came to the foreground. */
    public static void b() {
        isForeground = true;
    }

    /** The app went to the background. */
    public static void c() {
        isForeground = false;
        lastEnterBackgroundTime = System.currentTimeMillis();
    }
}
