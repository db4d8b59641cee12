package app.behavior.sdk.util;

/** Time source of the behaviour SDK (wall clock, in milliseconds). */
public class TimeUtil {
    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
