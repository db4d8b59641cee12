package app.support.format;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers the last play type recorded for each video id.
 */
public final class TimeFormatter {
    private static final ConcurrentHashMap<String, String> VALUES = new ConcurrentHashMap<>();

    public static void recordValue(String videoId, String playType) {
        if (videoId != null && playType != null) {
            VALUES.put(videoId, playType);
        }
    }
}
