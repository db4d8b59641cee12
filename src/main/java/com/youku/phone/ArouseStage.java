package com.youku.phone;

import android.os.SystemClock;
import android.util.Log;

/**
 * One timed stage of an arouse (launched-to-play) session, such as the detail page's display or
 * its first interaction: begin marks the start, end logs how long the stage took.
 */
public class ArouseStage {

    /** The stages the detail page times. */
    public enum Stage {
        DETAIL_DISPLAY,
        DETAIL_INTERACTIVE,
        DETAIL_QUIT
    }

    public final Stage stage;
    /** What the stage belongs to (the page), kept for the log. */
    public final Object owner;
    /** Elapsed-realtime ms at begin, -1 before. */
    public long beginTime = -1L;

    public ArouseStage(Stage stage, Object owner) {
        this.stage = stage;
        this.owner = owner;
    }

    public void begin(Object extra) {
        beginTime = SystemClock.elapsedRealtime();
    }

    /** Logs the stage's duration; a stage that never began logs nothing. */
    public void end(Object extra) {
        if (beginTime < 0) {
            return;
        }
        Log.i("ArouseStage", stage + " cost " + (SystemClock.elapsedRealtime() - beginTime) + "ms" + (extra == null ? "" : " " + extra));
        beginTime = -1L;
    }
}
