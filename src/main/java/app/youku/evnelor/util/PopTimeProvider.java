package app.youku.evnelor.util;

import app.evnelor.util2.ServerTime;

/**
 * Current time for pop frequency rules: server time when an offset is known, else local time.
 */
public class PopTimeProvider {

    public static Long getCurrentTime() {
        long now = System.currentTimeMillis();
        return ServerTime.serverTimeOffset == -1 ? now : now + ServerTime.serverTimeOffset;
    }
}
