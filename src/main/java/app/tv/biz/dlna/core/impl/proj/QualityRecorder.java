package app.tv.biz.dlna.core.impl.proj;

import app.util2.Logger2;

/**
 * Keeps the last definition change of the projection (old and new name) and logs it.
 */
public class QualityRecorder {
    public static String lastFrom;
    public static String lastTo;

    public static void record(String from, String to) {
        lastFrom = from;
        lastTo = to;
        Logger2.info("QualityRecorder", "definition change: " + from + " -> " + to);
    }
}
