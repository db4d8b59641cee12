/*
 * Keeps a child player aligned in time with a main player, measuring their gap as the main
 * position minus the child position minus subVideoStartTime. Each position-change event adds that
 * gap to offsetHistory and then either jumps the child with a seek or starts a background chase
 * that changes the child's speed until the gap falls under syncThreshold. Main-player events for
 * pause, start, loading, speed change and destroy are copied onto the child. The flag chasing is
 * shared by the event thread and the chase task, so only one chase runs at a time. reportSyncStats
 * and reportChaseResult send the collected figures to StatsReporter.
 */
package com.youku.interaction.reaction;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import app.core.stats.StatsReporter;
import homebottomnav.util.AppMonitor2;
import app.player2.Player;
import app.core.reaction.sync.SeekCommand;
import app.core.reaction.sync.SyncCallback;
import app.core.reaction.sync.SyncController;
import app.core.reaction.sync.SyncOffset;
import app.core.reaction.sync.report.ReactionStats;
import app.core.reaction.sync.report.SyncLogger;
import app.platform.service.api.ui.ToastUtil2;
import app.main.service.api.task.TaskScheduler;
import app.util3.PlayerPreferences;

import com.taobao.tao.log.TLog;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.player2.plugin.interactscreen.CircularFifoQueue;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlayerSyncManager {
    public SyncController syncController;
    public SyncLogger logger;
    public Player mainPlayer;
    public Player childPlayer;
    public TextView debugTextView;

    /**
     * Set by startChase through compareAndSet and cleared by stopChase. While it is true, both
     * onCurrentPositionChange and seekToSyncPosition return early, so a seek never cuts into a
     * running chase.
     */
    public volatile AtomicBoolean chasing = new AtomicBoolean(false);
    /**
     * The constructor overwrites this default. Gaps above it are seeked. Gaps above syncThreshold
     * up to this value are chased.
     */
    public long seekThreshold = 200L; //seek 差异阈值
    public long syncThreshold = 80L; //单次偏差阈值
    public int diffWindowSize = 3; //维护偏差的队列
    /**
     * seekToSyncPosition reads its last diffWindowSize samples to compute a seek compensation.
     * Nothing in this class adds to it.
     */
    public CircularFifoQueue<Long> recentDiffs = new CircularFifoQueue<>(diffWindowSize);
    public boolean syncEnabled = true; //是否需要同步
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * reportSyncStats returns without reporting while this is 0.
     */
    public long pendingSyncTime;
    public volatile boolean started = false;
    /**
     * Filled once per position-change event, with no size limit. It is read only at report time.
     */
    public List<Long> offsetHistory = new ArrayList<>();

    //////////////////上报///////////////////////////////////////
    public long subVideoStartTime;
    public volatile boolean released;
    public String childVid;
    public String mainVid;
    public int syncId;
    public long initialGapTime;
    /**
     * Each count is one position-change event. reportSyncStats multiplies each count by 500.
     */
    public int normalSpeedCount;
    public int changedSpeedCount;
    /**
     * Volatile because the chase task reads it on every pass while playerSpeedChange may update it
     * on another thread.
     */
    public volatile double masterSpeed;

    public PlayerSyncManager(long subVideoStartTime, long seekThreshold, Player mainPlayer, Player childPlayer) {
        this.subVideoStartTime = subVideoStartTime;
        syncEnabled = true;
        this.seekThreshold = seekThreshold;
        this.mainPlayer = mainPlayer;
        this.childPlayer = childPlayer;

        // Reads a counter kept in preferences and stores it back incremented, so each instance
        // gets the next id; the first one gets 1.
        syncId = PlayerPreferences.getIntWithDefault("reaction_sync_id", 0);
        PlayerPreferences.putInt("reaction_sync_id", ++syncId);
        // The logger must exist before the logDebug call below, which uses it.
        logger = new SyncLogger(syncId);
        logDebug("PlayerSyncManager new subVideoStartTime=" + subVideoStartTime + " offsetBean=" + computeOffset());

        if (mainPlayer != null && mainPlayer.getVideoInfo() != null) {
            mainVid = mainPlayer.getVideoInfo().getVid();
        }

        // Starts the child at the main player's speed so that computeOffset measures a gap that is
        // not drifting.
        masterSpeed = mainPlayer.getCurrentSpeed();
        this.childPlayer.setPlaySpeed(masterSpeed);

        syncController = new SyncController(logger);
        // The controller gets a callback that holds this manager. The controller also stores the
        // seeks made in seekToSyncPosition.
        syncController.callback = new SyncCallback(this);
    }

    /**
     * Uses getLastErrorCode on each player as its play position. For example, main 10000, child
     * 7800 and subVideoStartTime 2000 give diff 200. A positive diff means the child is behind,
     * and a negative diff means it is ahead.
     */
    public SyncOffset computeOffset() {
        long mainPlayPosition = this.mainPlayer.getLastErrorCode();
        long plotPlayPosition = this.childPlayer.getLastErrorCode();
        final long offset = mainPlayPosition - plotPlayPosition - subVideoStartTime;
        // The label is updated through the main-looper handler because this method also runs on
        // the chase task's thread.
        if (debugTextView != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    debugTextView.setText(offset + "-" + PlayerSyncManager.this.mainPlayer.getVolume());
                }
            });
        }
        return new SyncOffset(offset, mainPlayPosition, plotPlayPosition);
    }

    public final void logDebug(String msg) {
        logger.log("PlayerSyncManager", msg);
    }

    /**
     * 判断当前偏差需不需要seek
     */
    public boolean needSeek(long offset) {
        // The check is strict, so with a threshold of 200 a diff of exactly ±200 does not seek.
        return (Math.abs(offset) > seekThreshold);
    }

    /**
     * 判断当前偏差需要追赶
     */
    public boolean needSync(long offset) {
        // With the default of 80, a diff of 200 chases but does not seek, and a diff of 80 does
        // neither.
        return (Math.abs(offset) > syncThreshold);
    }

    public void reportSyncStats() {
        final long currentTime = System.currentTimeMillis();
        // Set before the early returns, so any running chase loop stops at its next check even
        // when nothing is reported.
        released = true;
        if (pendingSyncTime == 0L) {
            return;
        }
        if (mainPlayer == null || mainPlayer.getVideoInfo() == null) {
            return;
        }
        if (childPlayer == null || childPlayer.getVideoInfo() == null) {
            return;
        }
        Map<String, String> args = new HashMap<>();
        args.put("deviceScore", ToastUtil2.getDeviceScore() + "");
        args.put("deviceLevel", ReactionStats.levelName(ToastUtil2.getDeviceLevel()) + "");
        long sum = 0L;
        for (int i = 0; i < offsetHistory.size(); ++i) {
            sum += offsetHistory.get(i);
        }
        // With an empty history the quotient is NaN, and casting it to long yields 0.
        long diffAvg = (long) ((1.0 * sum) / offsetHistory.size());
        args.put("avgDiff", diffAvg + "");
        args.put("mainVid", mainVid);
        args.put("childVid", childVid);
        args.put("initialGapTime", String.valueOf(initialGapTime));
        args.put("normalTime", normalSpeedCount * 500 + "");
        args.put("speedTime", changedSpeedCount * 500 + "");
        args.put("syncId", syncId + "");
        args.put("mainSize", mainPlayer.getVideoInfo().getSize() + "");
        args.put("childSize", childPlayer.getVideoInfo().getSize() + "");
        args.put("masterSpeed", String.valueOf(masterSpeed));
        logDebug("onRelease average Offset=" + diffAvg);
        // Sends one summary event. The per-band events are sent after it.
        StatsReporter.report("reaction", 19999, "reaction_sync", null, null, args);

        // 按偏差区间统计次数
        Map<String, Long> distributor = null;
        if (AppMonitor2.isNotEmpty(offsetHistory)) {
            // All eight bands are added up front at zero, and LinkedHashMap keeps them in this
            // order. So the loop below sends one event per band in ascending order, including
            // empty bands.
            distributor = new LinkedHashMap<>();
            distributor.put("0_50", 0L);
            distributor.put("50_100", 0L);
            distributor.put("100_200", 0L);
            distributor.put("200_500", 0L);
            distributor.put("500_1000", 0L);
            distributor.put("1000_2000", 0L);
            distributor.put("2000_5000", 0L);
            distributor.put("5000_", 0L);
            for (int i = 0; i < offsetHistory.size(); ++i) {
                long gap = Math.abs(offsetHistory.get(i));
                String interval;
                // Upper bounds are inclusive and the sign is dropped. A gap of -50 counts in 0_50,
                // and 51 counts in 50_100.
                if (gap <= 50) {
                    interval = "0_50";
                } else if (gap <= 100) {
                    interval = "50_100";
                } else if (gap <= 200) {
                    interval = "100_200";
                } else if (gap <= 500) {
                    interval = "200_500";
                } else if (gap <= 1000) {
                    interval = "500_1000";
                } else if (gap <= 2000) {
                    interval = "1000_2000";
                } else if (gap <= 5000) {
                    interval = "2000_5000";
                } else {
                    interval = "5000_";
                }
                distributor.put(interval, distributor.get(interval) + 1L);
            }
        }
        if (distributor != null && !distributor.isEmpty()) {
            Iterator<Map.Entry<String, Long>> iterator = distributor.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Long> next = iterator.next();
                logDebug("utGapDistributor " + next.getKey() + " " + next.getValue());
                Map<String, String> intervalstatsMap = new HashMap<>();
                intervalstatsMap.put("deviceScore", ToastUtil2.getDeviceScore() + "");
                intervalstatsMap.put("deviceLevel", ReactionStats.levelName(ToastUtil2.getDeviceLevel()) + "");
                intervalstatsMap.put("mainVid", mainVid);
                intervalstatsMap.put("childVid", childVid);
                intervalstatsMap.put("intervalDesc", next.getKey());
                intervalstatsMap.put("intervalNum", next.getValue() + "");
                // allNum is the same history size in every band's event, so each band's share is
                // intervalNum over allNum.
                intervalstatsMap.put("allNum", offsetHistory.size() + "");
                intervalstatsMap.put("syncId", syncId + "");
                intervalstatsMap.put("mainSize", mainPlayer.getVideoInfo().getSize() + "");
                intervalstatsMap.put("childSize", childPlayer.getVideoInfo().getSize() + "");
                intervalstatsMap.put("masterSpeed", String.valueOf(masterSpeed));
                StatsReporter.report("reaction", 19999, "reaction_sync_gap_distributor", null, null, intervalstatsMap);
            }
        }
    }

    /**
     * 执行瞬间seek
     */
    public int seekToSyncPosition(SyncOffset offset) {
        // Does nothing once the child has completed; the log text says otherwise, but the check is
        // only isCompleted.
        if (this.childPlayer.isCompleted()) {
            logger.log("PlayerSyncManager", "seekPosition isSeeking return");
            return 0;
        }

        int seekPoint = 0;
        long deviationTime = 0;
        long sum = 0;
        // The compensation is the window's mean minus its population standard deviation, floored
        // at 0. For example, {100,120,140} gives avg 120, squared deviations 400+0+400=800,
        // 800/3≈266.7, SD 16, so deviationTime is 104.
        int cnt = recentDiffs.size();
        if (cnt > 0) {
            for (Long diff : recentDiffs) {
                if (diff != null) {
                    sum += diff;
                }
            }
            long avg = sum / cnt;
            double sDiff = 0;
            for (int i = 0; i < cnt; ++i) {
                long diffFrommE = recentDiffs.get(i) - avg;
                sDiff += (recentDiffs.get(i) - avg) * diffFrommE;
            }
            long SD = (long) Math.sqrt(sDiff / cnt);
            deviationTime = Math.max(avg - SD, 0L);
        }

        if (childPlayer == null || this.released) {
            return 0;
        }

        // Refuses to seek while a chase runs, so the chase task keeps sole control of the child's
        // speed.
        if (this.childPlayer.isCompleted() || chasing.get()) {
            return 0;
        }

        // Puts the child back at masterSpeed before the seek. Because of the check above, no chase
        // is running here, so this only resets the speed.
        stopChase("seekBegin");
        long mainPlayPosition = this.mainPlayer.getLastErrorCode();
        long plotPlayPosition = this.childPlayer.getLastErrorCode();
        // The target is where the child should be plus the compensation. For example, main 10000,
        // start 2000 and compensation 0 give 8000. With the child at 7500, seekDistance is 500.
        seekPoint = (int) (mainPlayPosition - subVideoStartTime + deviationTime);

        long mSeekBegin = plotPlayPosition;
        long seekDistance = seekPoint - mSeekBegin;
        StringBuilder sb = new StringBuilder();
        sb.append("seekPosition2 mSubVideoStartTime=").append(subVideoStartTime).append(" compensation=").append(deviationTime).append(" seekDistance=").append(seekDistance).append(" offset=").append(offset);
        logger.log("PlayerSyncManager", sb.toString());

        // A target at or before 0 is skipped and 0 is returned. This happens when the main
        // position has not yet passed subVideoStartTime.
        if (seekPoint > 0) {
            syncController.record(new SeekCommand(seekDistance, offset.diff));
            // Hands the computed target to the child's setAudioTrack and logs it as the seek.
            this.childPlayer.setAudioTrack(seekPoint);
            logDebug("syncPosition accSeekTo seekPoint=" + seekPoint);
        }
        return seekPoint > 0 ? seekPoint : 0;
    }

    public void startChase() {
        // compareAndSet lets only the caller that flips the flag from false to true schedule a
        // task. Later calls do nothing until stopChase clears the flag.
        if (chasing.compareAndSet(false, true)) {
            TaskScheduler.schedule("Reaction", "chase", TaskType.CPU, Priority.NORMAL, new Runnable() {
                @Override
                public void run() {
                    @StopChaseReason String stopChaseReason = "null";
                    boolean hasSpeedChanged = false;
                    SyncOffset start = null;
                    try {
                        logger.log("PlayerSyncManager", "startChase in");
                        SyncOffset offset = null;
                        long chaseBegin = System.currentTimeMillis();
                        offset = computeOffset();
                        logDebug("chasing offset=" + offset);

                        start = offset;
                        // Each pass re-checks the flag, the gap and released, so stopChase, a gap
                        // at or under syncThreshold, or reportSyncStats ends the loop.
                        while (chasing.get() && needSync(offset.diff) && !PlayerSyncManager.this.released) {
                            int retryCount = 10;
                            boolean isWaitNetwork = false;
                            // Waits while the child's value is negative, for at most 10 sleeps of
                            // 20 ms (200 ms), and then measures the gap again.
                            while (childPlayer.getLastErrorCode() < 0 && (retryCount--) > 0) {
                                Thread.sleep(20);
                                isWaitNetwork = true;
                            }
                            if (isWaitNetwork) {
                                offset = computeOffset();
                            }

                            long absDiff = Math.abs(offset.diff);
                            double curSpeed = childPlayer.getCurrentSpeed();
                            float scale = 0;
                            // The bands use the gap divided by masterSpeed. At speed 1.0 a gap of
                            // 300 gives 0.35, and 100 gives 0.1. At speed 3.0 a gap of 100 gives
                            // 33, which is under every band, so scale stays 0 and the speed stays
                            // at masterSpeed.
                            if (((double) absDiff / masterSpeed) >= 500.0) {
                                scale = 0.5f;
                            } else if (((double) absDiff / masterSpeed) >= 250 && ((double) absDiff / masterSpeed) < 500.0) {
                                scale = 0.35f;
                            } else if (((double) absDiff / masterSpeed) >= 150 && ((double) absDiff / masterSpeed) < 250.0) {
                                scale = 0.2f;
                            } else if (((double) absDiff / masterSpeed) >= 80 && ((double) absDiff / masterSpeed) < 150.0) {
                                scale = 0.1f;
                            } else if (((double) absDiff / masterSpeed) > 40 && ((double) absDiff / masterSpeed) < 80) {
                                scale = 0.05f;
                            }
                            // A positive diff speeds the child up and a negative one slows it
                            // down. The factor is applied to masterSpeed, not to the child's
                            // current speed, so repeated passes do not compound. For example, at
                            // master speed 1.0 the 0.35 band gives 1.35 on every pass.
                            double expectSpeed = (offset.diff > 0) ? (masterSpeed * (1.0f + scale)) : (masterSpeed * (1.0f - scale));
                            // Skips the call when the child already runs at (within 0.01 of)
                            // the expected speed.
                            if (Math.abs(curSpeed - expectSpeed) > 9.9e-3) {
                                hasSpeedChanged = true;
                                childPlayer.setPlaySpeed(expectSpeed);
                            }
                            // 追赶期间的休眠时间，最多250ms
                            long sleepTime = scale > 0.1 ? (long) (absDiff * (1 - 1.6 * scale) / scale) : 80L;
                            // The formula gives long waits for large gaps; for example, a gap of
                            // 300 at scale 0.35 gives 300×0.44/0.35≈377 ms, which is capped to
                            // 250. The float 0.1f widens to a double slightly above 0.1, so the
                            // 0.1 band also uses the formula, and only scales 0.05 and 0 wait 80
                            // ms.
                            sleepTime = Math.min(sleepTime, 250L);
                            logDebug("chasing offset=" + offset + " speed=" + childPlayer.getCurrentSpeed() + " sleepTime=" + sleepTime);
                            Thread.sleep(sleepTime);
                            offset = computeOffset();
                            logDebug("chasing offset=" + offset);
                        }
                        // The loop condition is read again on the last offset. If the gap still
                        // needs sync, the loop must have ended because of the flag or because of
                        // released.
                        stopChaseReason = needSync(offset.diff) ? "START_CHASE_END_AS_SYNC_FLAG_CHANGE" : "START_CHASE_END_AS_DIFF_SMALL";
                        long usedTime = System.currentTimeMillis() - chaseBegin;
                        reportChaseResult(usedTime, start.diff, offset.diff, stopChaseReason);
                        logger.log("PlayerSyncManager", "end while chase offset=" + offset + " usedTime=" + usedTime);
                        // Puts the child back at normal speed before finally calls stopChase,
                        // which clears the flag.
                        childPlayer.setPlaySpeed(masterSpeed);
                        if (hasSpeedChanged && !needSync(offset.diff)) {
                            System.currentTimeMillis();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs even after an interrupt, so chasing is always cleared and a later
                        // startChase can schedule again.
                        stopChase(stopChaseReason);
                    }
                }
            });
        }
    }

    public void stopChase(@StopChaseReason String stopChaseReason) {
        if (childPlayer == null) {
            return;
        }
        // Resets the speed on every call, even when no chase is running. The compareAndSet below
        // clears the flag only if it is set.
        childPlayer.setPlaySpeed(masterSpeed);
        if (chasing.get()) {
            logDebug("stopChase reason=" + stopChaseReason);
        }
        chasing.compareAndSet(true, false);
    }

    public final void reportChaseResult(long usedTime, long offsetBefore, long offsetAfter, @StopChaseReason String endReason) {
        Map<String, String> argsMap = new HashMap<>();
        argsMap.put("syncType", "chase");
        argsMap.put("deviceScore", ToastUtil2.getDeviceScore() + "");
        argsMap.put("deviceLevel", ReactionStats.levelName(ToastUtil2.getDeviceLevel()) + "");
        argsMap.put("timeDiffBeforeSync", offsetBefore + "");
        argsMap.put("timeDiffAfterSync", offsetAfter + "");
        argsMap.put("mainVid", mainVid);
        argsMap.put("childVid", childVid);
        argsMap.put("syncTime", usedTime + "");
        // A positive value means the gap shrank. For example, 300 before and -60 after give 240. A
        // negative value means it grew.
        long diff = Math.abs(offsetBefore) - Math.abs(offsetAfter);
        argsMap.put("syncEffect", diff + "");
        argsMap.put("chaseStopReason", endReason);
        argsMap.put("masterSpeed", String.valueOf(masterSpeed));
        logDebug("syncEffect=" + diff);
        StatsReporter.report("reaction", 19999, "reaction_sync_single", null, null, argsMap);
    }

    @Subscribe(eventType = "kubus://player/notification/on_current_position_change", threadMode = ThreadMode.POSTING, priority =
            1)
    public void onCurrentPositionChange(Event event) {
        // The gap is added to offsetHistory and the speed counters are updated on every event,
        // before the started and chasing gate below.
        if (childPlayer == null) return;

        SyncOffset offset = computeOffset();
        long diff = offset.diff;
        // 累计差异队列
        offsetHistory.add(diff);

        double childSpeed = this.childPlayer.getCurrentSpeed();
        // Only speeds more than 0.001 above 1.0 count as changed. A slowed child is counted with
        // the normal-speed events.
        if (childSpeed - 1.0D > 0.001) {
            changedSpeedCount++;
        } else {
            normalSpeedCount++;
        }

        SyncOffset offset2 = null;
        offset2 = offset;

        // 没开始不执行追赶
        if (!started || chasing.get() || this.childPlayer.getLastErrorCode() <= 1000 || !syncEnabled) {
            // Nothing more happens before start, during a chase, while the child's value is at
            // most 1000, or when sync is off.
            return;
        }
        // Seek is checked first, so a gap above both thresholds is seeked and never chased.
        if (needSeek(diff)) {
            logDebug("onCurrentPositionChange willSeek offset=" + offset2);
            seekToSyncPosition(offset2);
        } else if (needSync(diff)) {
            logger.log("PlayerSyncManager", "onCurrentPositionChange needSync");
            // A chase starts only while the child is playing and not completed. Otherwise the gap
            // is only recorded.
            if (!childPlayer.isCompleted() && childPlayer.isPlaying()) {
                logger.log("PlayerSyncManager", "onCurrentPositionChange startChase");
                startChase();
            }
        }

    }

    /**
     * Has no elements and has source retention. It only marks the String parameters that carry a
     * stop reason.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StopChaseReason {
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_seek_complete", threadMode = ThreadMode.POSTING, priority = Integer.MAX_VALUE)
    public void onSeekCompleted(Event event) {
        SyncOffset offset = computeOffset();
        // Only logs. It does not seek, even when the gap is above the seek threshold.
        if (needSeek(offset.diff)) {
            logger.log("PlayerSyncManager", " onSeekCompleted ");
        }
        TLog.loge("YoukuPlayer", "PlayerSyncManager", "ReactionPlayerMonitor  onSeekCompleted=");
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", threadMode = ThreadMode.MAIN, priority = 1)
    public void onActivityDestroy(Event event) {
        // stopChase runs first so that a chase loop does not set the speed of a released player.
        if (childPlayer != null) {
            stopChase("onActivityDestroy");
            childPlayer.release();
            childPlayer.destroy();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_pause", threadMode = ThreadMode.POSTING, priority = Integer.MAX_VALUE)
    public void onPlayerPause(Event event) {
        // Pauses the child only when its state is 6. The same check is used in onLoadingStart.
        if (this.childPlayer != null && this.childPlayer.getCurrentState() == 6) {
            this.childPlayer.pause();
            stopChase("onPlayerPause");
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_start", threadMode = ThreadMode.POSTING, priority = Integer.MAX_VALUE)
    public void onPlayerStart(Event event) {
        // Restarts the child only when its state is 9 and sync is on, then seeks right away if the
        // gap is over seekThreshold.
        if (this.childPlayer != null && this.childPlayer.getCurrentState() == 9 && this.syncEnabled) {
            this.childPlayer.start();
            SyncOffset offset = computeOffset();
            if (needSeek(offset.diff)) {
                logger.log("PlayerSyncManager", "onPlayerStart willSeek ");
                seekToSyncPosition(offset);
            }
        }
    }
    @Subscribe(eventType = "kubus://player/notification/on_loading_start", threadMode = ThreadMode.POSTING, priority = Integer.MAX_VALUE)
    public void onLoadingStart(Event event) {
        if (childPlayer != null && this.childPlayer.getCurrentState() == 6) {
            this.childPlayer.pause();
            stopChase("onLoadingStart");
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_loading_end", threadMode = ThreadMode.POSTING, priority = Integer.MAX_VALUE)
    public void onLoadingEnd(Event event) {
        // Mirrors onPlayerStart: it restarts the child when its state is 9, then seeks if the gap
        // is over seekThreshold.
        if (childPlayer != null && childPlayer.getCurrentState() == 9 && syncEnabled) {
            childPlayer.start();
            SyncOffset offset = computeOffset();
            if (needSeek(offset.diff)) {
                logDebug("onLoadingEnd willSeek offset=" + offset);
                seekToSyncPosition(offset);
            }
        }
    }
    @Subscribe(eventType = "kubus://player/notification/on_player_speed_change", threadMode = ThreadMode.MAIN, priority = 1)
    public void playerSpeedChange(Event event) {
        // A running chase reads masterSpeed on each pass, so its next pass scales from the new
        // speed.
        masterSpeed = mainPlayer.getCurrentSpeed();
        if (childPlayer != null) {
            childPlayer.setPlaySpeed(masterSpeed);
        }
    }

}
