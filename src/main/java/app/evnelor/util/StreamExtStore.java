package app.evnelor.util;

/**
 * The latest "stream_ext" object (as JSON text) the play-info service returned, kept for the
 * player parts that read the stream's extras after the response has been handled.
 */
public class StreamExtStore {

    private static volatile String streamExt;

    /** Replaces the stored stream extras with the given JSON text. */
    public static void update(String json) {
        streamExt = json;
    }

    /** The stored stream extras as JSON text; null before any response carried them. */
    public static String get() {
        return streamExt;
    }
}
