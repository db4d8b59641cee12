package app.shortvideo.config.trace;

import java.util.UUID;

/**
 * Ids that tie together the statistics of one page visit.
 */
public class TrackIdUtils {

    /** The prefix, the current time in ms and a random part, e.g. "1712345678901_3f2a9c1e". */
    public static String generateTrackId(String prefix) {
        String random = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
        return (prefix == null ? "" : prefix) + System.currentTimeMillis() + "_" + random;
    }
}
