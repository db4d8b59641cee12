// Stand-in for the Taobao app update SDK's trace (com.taobao.update.trace): records the steps of
// an update in memory and in android.util.Log; nothing leaves the device.
package com.taobao.update.trace;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import com.youku.phone.clue.Status;

public class ApkUpdateTraceManager {
    private static final ApkUpdateTraceManager INSTANCE = new ApkUpdateTraceManager();

    public final List<String> steps = new ArrayList<>();

    public enum UpdateStage {
        ENV_CHECK,
        CHECK,
        DOWNLOAD,
        EXECUTE
    }

    public static ApkUpdateTraceManager getInstance() {
        return INSTANCE;
    }

    /** Records the start of the stage. */
    public synchronized void startSpan(UpdateStage stage, boolean error) {
        record(stage + " start" + (error ? " error" : ""));
    }

    /** Records a step of the stage. */
    public synchronized void tag(UpdateStage stage, boolean error, String key, String value) {
        record(stage + (error ? " error " : " ") + key + "=" + value);
    }

    /** Records the end of the stage with its status. */
    public synchronized void endSpan(Status status, UpdateStage stage, boolean error, String key, String value) {
        record(stage + " end " + status + (error ? " error " : " ") + key + "=" + value);
    }

    private void record(String step) {
        steps.add(step);
        Log.i("ApkUpdateTrace", step);
    }
}
