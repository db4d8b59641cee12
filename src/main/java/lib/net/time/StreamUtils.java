package lib.net.time;

import app.evnelor.util2.ServerTime;

/**
 * Server-side clock: local time corrected by the offset learned from the last response date
 * header, or local time while no header has been seen.
 */
public final class StreamUtils {

    public static long serverTimeMillis() {
        if (ServerTime.serverTime == -1) {
            return System.currentTimeMillis();
        }
        return System.currentTimeMillis() + ServerTime.serverTimeOffset;
    }
}
