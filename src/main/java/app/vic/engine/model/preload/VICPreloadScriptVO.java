package app.vic.engine.model.preload;

import java.util.ArrayList;
import java.util.List;

/**
 * How a script preloads its stages: a loop of loopDurationMs in steps of loopIntervalMs, each
 * preloading preloadLeadMs ahead, with retries and a timeout per load.
 */
public class VICPreloadScriptVO {
    public long scriptId;
    public boolean preloadEnabled;
    public long loopDurationMs;
    public long loopIntervalMs;
    public long preloadLeadMs;
    public int retryCount;
    public long timeoutMs;
    public int totalMinutes;
    public int loopCount;
    public String videoId;
    public String videoUrl;
    public final List<VICPreloadVO> stages = new ArrayList<>();
    private boolean finished;

    /**
     * Ends the setup: negative times become 0 and the lead is kept within one step, so a preload
     * never starts before the step it belongs to.
     */
    public void finish() {
        loopDurationMs = Math.max(0, loopDurationMs);
        loopIntervalMs = Math.max(0, loopIntervalMs);
        timeoutMs = Math.max(0, timeoutMs);
        retryCount = Math.max(0, retryCount);
        preloadLeadMs = Math.max(0, loopIntervalMs > 0 ? Math.min(preloadLeadMs, loopIntervalMs) : preloadLeadMs);
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }
}
