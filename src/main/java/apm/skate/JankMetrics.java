/*
 * Holds one page's jank aggregate between reports: four FrameStats buckets filled by
 * FrameMetricsRecorder, plus scroll loss totals. putFrameStats turns one bucket into string
 * entries keyed by a SkateFrame's field names and, as a side effect, computes that bucket's
 * frameDuration. PageJankTracker.report sums those frameDuration values, which stay 0 until
 * putFrameStats has run on each bucket.
 */
package apm.skate;

import com.youku.arch.apm.skate.SkateFrame;

import app.common.helpers.MiscUtils;

import java.util.Map;

public final class JankMetrics {
    /**
     * Running totals for one bucket; frameDuration is written only by putFrameStats, the other
     * fields by FrameMetricsRecorder.
     */
    public static class FrameStats {
        public long frameCount;
        public long frameDuration;
        public long jankDuration;

        // 以下为统计信息
        public long unknownDelayDuration;
        public long inputHandlingDuration;
        public long animationDuration;
        public long layoutMeasureDuration;
        public long drawDuration;
        public long syncDuration;
        public long commandIssueDuration;
        public long swapBuffersDuration;
    }

    // 四种帧类型的统计
    public final FrameStats healthFrame = new FrameStats();
    public final FrameStats weakJankFrame = new FrameStats();
    public final FrameStats strongJankFrame = new FrameStats();
    public final FrameStats frozenJankFrame = new FrameStats();
    // 整体统计
    public long totalLossDuration = 0;
    /**
     * Number of counted frames whose vsync fell inside a scroll window; totalLossDuration sums
     * their rounded lost time.
     */
    public long jankEventCount = 0;
    /**
     * Vsync period in whole milliseconds, taken from the page's tracker and used for rounding in
     * putFrameStats.
     */
    public final long vsyncPeriod;
    public final String activityName;

    public JankMetrics(String activityName, long vsyncPeriod) {
        this.vsyncPeriod = vsyncPeriod;
        this.activityName = activityName;
    }

    /**
     * Keys come from the given SkateFrame instance, so each bucket writes its own set of keys into
     * the shared map.
     */
    public final void putFrameStats(Map<String, String> data, SkateFrame event, FrameStats stats) {
        data.put(event.FRAME_COUNT, MiscUtils.appendValue(new StringBuilder(), stats.frameCount, ""));
        data.put(event.TOTAL_JANK_DURATION, MiscUtils.appendValue(new StringBuilder(), stats.jankDuration, ""));
        data.put(event.TOTAL_ANIMATION_DURATION, MiscUtils.appendValue(new StringBuilder(), stats.animationDuration, ""));
        data.put(event.TOTAL_COMMAND_ISSUE_DURATION, MiscUtils.appendValue(new StringBuilder(), stats.commandIssueDuration, ""));
        data.put(event.TOTAL_DRAW_DURATION, MiscUtils.appendValue(new StringBuilder(), stats.drawDuration, ""));
        data.put(event.TOTAL_INPUT_HANDLING_DURATION, MiscUtils.appendValue(new StringBuilder(), stats.inputHandlingDuration, ""));
        data.put(event.TOTAL_LAYOUT_MEASURE_DURATION, MiscUtils.appendValue(new StringBuilder(), stats.layoutMeasureDuration, ""));
        data.put(event.TOTAL_SWAP_BUFFERS_DURATION, MiscUtils.appendValue(new StringBuilder(), stats.swapBuffersDuration, ""));
        data.put(event.TOTAL_SYNC_DURATION, MiscUtils.appendValue(new StringBuilder(), stats.syncDuration, ""));
        data.put(event.TOTAL_UNKNOWN_DELAY_DURATION, MiscUtils.appendValue(new StringBuilder(), stats.unknownDelayDuration, ""));

        // frame 预估时间以 vsyncPeriod 向上取整累加为准
        long frameTotalDuration = (int) Math.ceil(stats.jankDuration * 1.0 / (vsyncPeriod * 1.0));
        // Estimates the bucket's time as one period per frame plus jank time rounded up to whole
        // periods; e.g. 10 frames with 32 ms jank at 16 ms gives 160 + 2 × 16 = 192 ms.
        stats.frameDuration = stats.frameCount * vsyncPeriod + (frameTotalDuration * vsyncPeriod);
        data.put(event.TOTAL_FRAME_DURATION, MiscUtils.appendValue(new StringBuilder(), stats.frameDuration, ""));
    }

    @Override
    public String toString() {
        // Debug string with the activity name and the four buckets.
        StringBuilder builder = MiscUtils.startBuilder("JankMetrics{activityName='");
        MiscUtils.appendQuotedField(builder, activityName, '\'', ", healthFrame=");
        return builder
            .append(healthFrame)
            .append(", weakJankFrame=")
            .append(weakJankFrame)
            .append(", strongJankFrame=")
            .append(strongJankFrame)
            .append(", frozenJankFrame=")
            .append(frozenJankFrame)
            .append('}')
            .toString();
    }
}
