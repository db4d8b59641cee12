package ext.core.framework.monitor.stage;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Times the stages of a start-up: each stage is marked once with the milliseconds passed since
 * the monitor was created.
 */
public class Monitor {
    public final long startTime = System.currentTimeMillis();
    /** Stage number to milliseconds since startTime. */
    public final Map<Integer, Long> stages = new ConcurrentHashMap<>();

    /** Marks the stage (first mark wins) and logs its time under tag. */
    public void markStage(String tag, int stage) {
        if (stages.containsKey(stage)) {
            return;
        }
        long cost = System.currentTimeMillis() - startTime;
        stages.put(stage, cost);
        Log.d(tag, "stage " + stage + " at " + cost + " ms");
    }
}
