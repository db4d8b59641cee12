package preload;

import android.util.Log;

import app.core.debug.api.config.DebugConfig;

/**
 * Timing of the detail page's start: a caller stamps the start of a stage, and at its end the
 * stage's duration is logged under "NewPF" (with whether it was the first such stage of the
 * process). The static flags say which stages have not been timed yet.
 */
public class DetailPerformanceConfig {

    private static final String TAG = "NewPF";

    public static boolean isFirstPage = true;
    public static boolean isFirstCmsRequest = true;
    public static boolean isFirstView = true;
    public static boolean isFirstInitPlayer = true;
    public static boolean activityCreatePending = true;
    public static boolean firstDrawPending = true;
    public static boolean displayPending = true;
    public static boolean interactivePending = true;

    public PageDrawTimestamp drawTimestamp;
    public PageDrawTimestamp launchStamp;
    public PageDrawTimestamp activityCreateStamp;
    public StageRecord cmsStage;
    public Record viewRecord;
    public Record initPlayerRecord;

    /** Timing is logged in debuggable builds. */
    public static boolean isEnabled() {
        return DebugConfig.debug;
    }

    public static boolean isLogEnabled() {
        return isEnabled();
    }

    public static boolean isTraceEnabled() {
        return isEnabled();
    }

    /** Logs how long the stage took since its stamp; nothing without a stamp. */
    public void recordStage(Stamp stamp, String event, String stage, boolean first) {
        if (stamp == null || !isEnabled()) {
            return;
        }
        long millis = (System.nanoTime() - stamp.startNanos) / 1000000L;
        Log.i(TAG, event + ": " + stage + " took " + millis + " ms" + (first ? " (first)" : ""));
    }

    public void commitRecord(Record record, String event, String stage, boolean first) {
        recordStage(record, event, stage, first);
    }

    public void reportDrawEnd(PageDrawTimestamp stamp, String event, String stage, boolean first) {
        recordStage(stamp, event, stage, first);
    }

    /** The moment a stage started, from System.nanoTime(). */
    public static class Stamp {
        public long startNanos;
    }

    public static class PageDrawTimestamp extends Stamp {
    }

    public static class StageRecord extends Stamp {
    }

    public static class Record extends Stamp {
    }
}
