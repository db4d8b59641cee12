/*
 * Turns each frame's FrameMetrics into a jank estimate for one activity class and adds it to that
 * page's PageJankTracker. A per-tracker deadline, derived from vsync timestamps and the display's
 * vsync period, measures how late each frame finished; that lateness picks a healthy, weak, strong
 * or frozen bucket in JankMetrics. Frames count only while the monitor is enabled, touchState is
 * ACTION_DOWN and the page is the one attached last. Frames whose vsync falls inside a recorded
 * scroll window also add to the scroll loss totals that report uses for its scene flag.
 */
package apm.skate;

import android.app.Activity;
import android.view.FrameMetrics;
import android.view.MotionEvent;
import android.view.Window;

import com.youku.arch.apm.skate.SkateFrame;

import app.common.helpers.MiscUtils;

public final class FrameMetricsRecorder implements Window.OnFrameMetricsAvailableListener {
    public final PageJankTracker pageTracker;

    public FrameMetricsRecorder(Activity activity) {
        this.pageTracker = new PageJankTracker(activity);
    }

    @Override
    public void onFrameMetricsAvailable(Window window, FrameMetrics metrics, int dropCountSinceLastInvocation) {
        PageJankTracker tracker = pageTracker;
        // Copies the metrics, since the platform reuses the instance passed to this callback once
        // it returns.
        FrameMetrics frameInfo = new FrameMetrics(metrics);
        long vsyncNanos = frameInfo.getMetric(FrameMetrics.VSYNC_TIMESTAMP);
        long intendedVsyncNanos = frameInfo.getMetric(FrameMetrics.INTENDED_VSYNC_TIMESTAMP);
        // 本帧绘制耗时，扣除与上一帧 vsync 重叠的部分
        long drewDuration = frameInfo.getMetric(FrameMetrics.TOTAL_DURATION) -
            Math.max(0L, tracker.lastVsyncNanos - vsyncNanos);

        // Only an on-time frame (vsync equal to intended vsync) at or after the deadline opens a
        // new period; at 60 Hz the period is 16 ms, so the deadline becomes vsync + 16 ms.
        if (vsyncNanos >= tracker.deadlineNanos && vsyncNanos == intendedVsyncNanos) {
            // 以本次 vsync 为起点重置 deadline
            tracker.deadlineNanos = vsyncNanos + tracker.vsyncPeriodMs * 1_000_000;
        }
        long vsyncLostMs;
        // A delayed vsync counts the whole draw time as lost; an on-time one counts only the
        // overrun past the deadline, e.g. deadline = vsync + 16 ms with a 40 ms draw gives 24 ms
        // lost and ceil(24/16) = 2 jank frames below. Non-positive overruns give zero or a
        // negative count, which falls in the healthy bucket.
        if (vsyncNanos > intendedVsyncNanos) {
            vsyncLostMs = drewDuration / 1_000_000;
        } else {
            vsyncLostMs = (vsyncNanos + drewDuration - tracker.deadlineNanos) / 1_000_000;
        }
        // 计算掉了多少帧
        int jankFrameNum = (int) Math.ceil(vsyncLostMs * 1.0 / (tracker.vsyncPeriodMs * 1.0));

        // Debug-only dump of the raw metrics in milliseconds; it does not affect the counts.
        if (SkateConfig.debugLogEnabled) {
            MiscUtils.logDebug("frameInfo: ", MiscUtils.startBuilder("first: ")
                .append(frameInfo.getMetric(FrameMetrics.FIRST_DRAW_FRAME))
                .append(", vsync: ")
                .append(vsyncNanos)
                .append(", vsync -> lastVsync: ")
                .append((vsyncNanos - tracker.lastVsyncNanos) / 1_000_000)
                .append(", vsync -> intend: ")
                .append((vsyncNanos - intendedVsyncNanos) / 1_000_000)
                .append(", vsync -> deadline: ")
                .append((vsyncNanos - tracker.deadlineNanos) / 1_000_000)
                .append(", lossDiffTime: ")
                .append(vsyncLostMs)
                .append(", lossFrameNum: ")
                .append(jankFrameNum)
                    .append(", TOTAL_DURATION: ")
                    .append(frameInfo.getMetric(FrameMetrics.TOTAL_DURATION) / 1_000_000)
                    .append(", ANIMATION_DURATION: ")
                    .append(frameInfo.getMetric(FrameMetrics.ANIMATION_DURATION) / 1_000_000)
                    .append(", DRAW_DURATION: ")
                    .append(frameInfo.getMetric(FrameMetrics.DRAW_DURATION) / 1_000_000)
                    .append(", COMMAND_ISSUE_DURATION: ")
                    .append(frameInfo.getMetric(FrameMetrics.COMMAND_ISSUE_DURATION) / 1_000_000)
                    .append(", INPUT_HANDLING_DURATION: ")
                    .append(frameInfo.getMetric(FrameMetrics.INPUT_HANDLING_DURATION) / 1_000_000)
                    .append(", LAYOUT_MEASURE_DURATION: ")
                    .append(frameInfo.getMetric(FrameMetrics.LAYOUT_MEASURE_DURATION) / 1_000_000)
                    .append(", SWAP_BUFFERS_DURATION: ")
                    .append(frameInfo.getMetric(FrameMetrics.SWAP_BUFFERS_DURATION) / 1_000_000)
                    .append(", SYNC_DURATION: ")
                    .append(frameInfo.getMetric(FrameMetrics.SYNC_DURATION) / 1_000_000)
                    .append(", UNKNOWN_DELAY_DURATION: ")
                    .append(frameInfo.getMetric(FrameMetrics.UNKNOWN_DELAY_DURATION) / 1_000_000)
                .toString(), "aaa");
        }
        // DrawDuration 本身就包含着 0 ， 因此需要减去
        drewDuration -= frameInfo.getMetric(FrameMetrics.UNKNOWN_DELAY_DURATION);
        // 这里真正稳定的帧数
        int drawCeilFrames = (int) Math.ceil((drewDuration / 1_000_000) * 1.0 / (tracker.vsyncPeriodMs * 1.0));
        // 真正调整 deadline 的部分， 我们会使得 (vsyncNanos + 帧数) 作为新的周期起点，+ 1 作为新的周期下一个 deadline
        tracker.deadlineNanos = vsyncNanos + (drawCeilFrames * tracker.vsyncPeriodMs + tracker.vsyncPeriodMs) * 1_000_000;
        // Deadline and last vsync are updated before the filters below, so skipped frames still
        // advance the timing state; e.g. a 20 ms draw after removing the unknown delay gives
        // ceil(20/16) = 2 at 16 ms, so the deadline above became vsync + 48 ms.
        tracker.lastVsyncNanos = vsyncNanos;

        // 首帧或丢帧时长过大的帧不统计
        boolean starting = frameInfo.getMetric(FrameMetrics.FIRST_DRAW_FRAME) == 1;
        // Also skips frames with more than 6000 ms lost.
        if (starting || vsyncLostMs > 100 * 60L) {
            return;
        }
        // 仅在手指按下后（松手 2s 内）统计
        if (!ActivityFrameMonitor.InstanceHolder.instance.enabled.get() ||
            ActivityFrameMonitor.InstanceHolder.instance.windowCallback.touchState != MotionEvent.ACTION_DOWN) {
            return;
        }
        // Ignores frames when this tracker's class is not the one attached last.
        if (tracker.pageClass != ActivityFrameMonitor.InstanceHolder.instance.activityClass) {
            return;
        }
        // Created lazily and set to null by report, so each report covers only the frames since
        // the previous one.
        if (tracker.jankMetrics == null) {
            tracker.jankMetrics = new JankMetrics(tracker.pageClass.getName(), tracker.vsyncPeriodMs);
        }
        SkateFrame skateFrame = SkateFrame.HEALTH;
        // Buckets: up to 2 jank frames healthy, 3 to 5 weak, 6 or more strong while under 700 ms
        // lost, and 700 ms or more frozen.
        if (jankFrameNum >= 3 && jankFrameNum < 6) {
            skateFrame = SkateFrame.WEAK;
        } else if (jankFrameNum >= 6 && vsyncLostMs < 700) {
            skateFrame = SkateFrame.STRONG;
        } else if (vsyncLostMs >= 700) {
            skateFrame = SkateFrame.FROZEN;
        }
        // Lost time rounded to whole vsync periods, e.g. 2 jank frames at 16 ms gives 32 ms;
        // non-positive counts give 0.
        long drawJankDuration = jankFrameNum > 0 ? jankFrameNum * tracker.vsyncPeriodMs : 0;
        JankMetrics jankMetrics = tracker.jankMetrics;
        // 按帧类型的序号选择对应的统计项
        int ordinal = skateFrame.ordinal();
        // Chooses by enum ordinal, 1 weak, 2 strong, 3 frozen and anything else healthy, so the
        // mapping depends on the declaration order of SkateFrame.
        JankMetrics.FrameStats stats = ordinal != 1 ? ordinal != 2 ? ordinal != 3 ? jankMetrics.healthFrame
            : jankMetrics.frozenJankFrame : jankMetrics.strongJankFrame : jankMetrics.weakJankFrame;
        ++stats.frameCount;
        stats.jankDuration += drawJankDuration;
        // Each duration field is replaced by what MiscUtils.accumulateMetric returns for this
        // metric key, the 1_000_000 divisor and the running value.
        stats.animationDuration = MiscUtils.accumulateMetric(frameInfo, FrameMetrics.ANIMATION_DURATION,
            1_000_000, stats.animationDuration);
        stats.drawDuration = MiscUtils.accumulateMetric(frameInfo, FrameMetrics.DRAW_DURATION,
            1_000_000, stats.drawDuration);
        stats.commandIssueDuration = MiscUtils.accumulateMetric(frameInfo,FrameMetrics.COMMAND_ISSUE_DURATION,
            1_000_000, stats.commandIssueDuration);
        stats.inputHandlingDuration = MiscUtils.accumulateMetric(frameInfo, FrameMetrics.INPUT_HANDLING_DURATION,
            1_000_000, stats.inputHandlingDuration);
        stats.layoutMeasureDuration = MiscUtils.accumulateMetric(frameInfo, FrameMetrics.LAYOUT_MEASURE_DURATION,
            1_000_000, stats.layoutMeasureDuration);
        stats.swapBuffersDuration = MiscUtils.accumulateMetric(frameInfo, FrameMetrics.SWAP_BUFFERS_DURATION,
            1_000_000, stats.swapBuffersDuration);
        stats.syncDuration = MiscUtils.accumulateMetric(frameInfo, FrameMetrics.SYNC_DURATION,
            1_000_000, stats.syncDuration);
        stats.unknownDelayDuration = MiscUtils.accumulateMetric(frameInfo, FrameMetrics.UNKNOWN_DELAY_DURATION,
            1_000_000, stats.unknownDelayDuration);

        long vsyncNanos2 = frameInfo.getMetric(FrameMetrics.VSYNC_TIMESTAMP);

        // 帧的 vsync 时间是否落在某个滚动事件区间内
        boolean nativeScrolling = false;

        TouchWindowCallback touchWindowCallback = ActivityFrameMonitor.InstanceHolder.instance.windowCallback;
        TouchWindowCallback.ScrollEvent scrollEvent = touchWindowCallback.currentScrollEvent;
        // Frame vsync and ScrollEvent times are both in nanoseconds; the live event is checked
        // first, then the archived ones.
        if (scrollEvent != null && (vsyncNanos2 >= scrollEvent.startTime && vsyncNanos2 <= scrollEvent.endTime)){
            nativeScrolling = true;
        } else {
            for (TouchWindowCallback.ScrollEvent event : touchWindowCallback.scrollEvents) {
                if (event != null && (vsyncNanos2 >= event.startTime && vsyncNanos2 <= event.endTime)) {
                    nativeScrolling = true;
                    break;
                }
            }
        }
        if (nativeScrolling) {
            // Adds the lost time rounded up to whole periods plus one period, e.g. 32 ms at 16 ms
            // adds 2 × 16 + 16 = 48 ms, and counts one scroll jank event.
            jankMetrics.totalLossDuration += ((int) Math.ceil(drawJankDuration * 1.0 / (jankMetrics.vsyncPeriod * 1.0)) * jankMetrics.vsyncPeriod) + jankMetrics.vsyncPeriod;
            ++jankMetrics.jankEventCount;
        }
    }
}
