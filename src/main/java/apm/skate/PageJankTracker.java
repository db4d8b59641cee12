/*
 * Holds one activity class's frame-timing state and pending JankMetrics, and turns them into a
 * SKATE report. FrameMetricsRecorder advances deadlineNanos and lastVsyncNanos and fills
 * jankMetrics. report, run through ActivityFrameMonitor.flush or FlushTask, takes the metrics,
 * flattens them into a string map with derived totals and scene flags, and hands it to the APM
 * reporter when a PageHitState listener is set.
 */
package apm.skate;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.youku.arch.apm.core.APM;
import com.youku.arch.apm.core.ApmJob;
import com.youku.arch.apm.skate.SkateFrame;

import app.common.helpers.MiscUtils;

import java.util.HashMap;
import java.util.Map;

public final class PageJankTracker {
    public final Class<? extends Activity> pageClass;
    public final long vsyncPeriodMs;

    public JankMetrics jankMetrics;
    public long deadlineNanos = 0;
    public long lastVsyncNanos = 0;

    public PageJankTracker(Activity activity) {
        this.pageClass = activity.getClass();
        // Period in whole milliseconds rounded down: 60 Hz gives 16 ms, 90 Hz gives 11 ms, 120 Hz
        // gives 8 ms.
        int hz = (int) activity.getWindowManager().getDefaultDisplay().getRefreshRate();
        this.vsyncPeriodMs = (long) Math.floor(1000.0 / hz);
    }

    public final void report() {
        if (jankMetrics == null) {
            return;
        }
        JankMetrics jmData = jankMetrics;
        // Cleared first, so later frames start a fresh aggregate and a repeated report with no new
        // frames returns early.
        jankMetrics = null;
        Map<String, String> data = new HashMap<>(50);
        jmData.putFrameStats(data, SkateFrame.HEALTH, jmData.healthFrame);
        jmData.putFrameStats(data, SkateFrame.WEAK, jmData.weakJankFrame);
        jmData.putFrameStats(data, SkateFrame.STRONG, jmData.strongJankFrame);
        jmData.putFrameStats(data, SkateFrame.FROZEN, jmData.frozenJankFrame);
        // Valid only after the four putFrameStats calls above, which compute each frameDuration.
        long totalDuration = jmData.healthFrame.frameDuration + jmData.weakJankFrame.frameDuration
            + jmData.strongJankFrame.frameDuration + jmData.frozenJankFrame.frameDuration;
        data.put("TOTAL_DURATION", "" + totalDuration);

        // Marks the session as scroll-driven when scroll loss reaches a quarter of the estimated
        // total time, or scroll jank events reach a quarter of all counted frames.
        boolean fromTouch = jmData.totalLossDuration > 0 && jmData.totalLossDuration >= totalDuration * 0.25;
        boolean fromEvent = jmData.jankEventCount > 0 && jmData.jankEventCount >= (jmData.healthFrame.frameCount + jmData.weakJankFrame.frameCount + jmData.strongJankFrame.frameCount + jmData.frozenJankFrame.frameCount) * 0.25;

        data.put("SCENE_SCROLL_EVENT", "" + (fromTouch || fromEvent));

        if (SkateConfig.debugLogEnabled) {
            String str = MiscUtils.startBuilder("healRate = ")
                .append(jmData.healthFrame.frameDuration * 100 / totalDuration)
                .append(", weakJankRate=")
                .append(jmData.weakJankFrame.frameDuration * 100 / totalDuration)
                .append(", strongJankRate=")
                .append(jmData.strongJankFrame.frameDuration * 100 / totalDuration)
                .append(", frozenJankRate=")
                .append(jmData.frozenJankFrame.frameDuration * 100 / totalDuration)
                .toString();
            Log.e("Skate.rate", str);
        }
        data.put("VSYNC_PERIOD", MiscUtils.appendValue(new StringBuilder(), vsyncPeriodMs,  ""));
        data.put("SKATE_PAGE", pageClass.getName());

        // Sends only when a listener is registered; the aggregate was cleared above either way.
        if (PageHitState.listener != null) {
            if (!TextUtils.isEmpty(PageHitState.currentPageName)) {
                data.put("pageBiz", PageHitState.currentPageName);
            }
            final String currentPage = data.get("SKATE_PAGE");
            // True when the previous report came less than 2000 ms ago from a different page
            // class.
            data.put("SCENE_PAGE_OPEN", ((SystemClock.elapsedRealtime() - PageHitState.lastPageTimestamp < 2000 && !PageHitState.lastPageName.equals(currentPage)) + ""));
            APM.instance.getApmReporter().report(ApmJob.Type.SKATE, data);
            PageHitState.lastPageName = currentPage != null ? currentPage : "";
            PageHitState.lastPageTimestamp = SystemClock.elapsedRealtime();
        }
    }
}
