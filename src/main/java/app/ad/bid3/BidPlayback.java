/*
 * Tracks where playback is relative to a list of bid ads and sends their impression and play-end
 * exposures. onData takes the bid list, shifts each scene start time onto the playback timeline
 * and marks the component started. onSizeChanged then receives the playback position, matches it
 * against each bid's start to start-plus-duration window, and calls onPlayStateChanged when the
 * result differs from the last handled one. BidState holds the list and two per-index flag arrays,
 * so each bid gets at most one imp and one play_end until onData replaces the flags or onReset
 * clears them.
 */
package app.ad.bid3;

import android.text.TextUtils;
import android.view.ViewGroup;

import ad.paster.PlayerAdContext;
import ad.track.UtTracker;
import ad.weex.util.AdHelper;
import app.ads.AdSdkManager;
import fenmenix.detail.BaseFenmeNix;
import fenmenix.detail.FenmeNixController;

import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.model.SceneInfo;
import com.youku.player.goplay.Point;

import java.util.HashMap;
import java.util.List;

public class BidPlayback extends BaseFenmeNix implements FenmeNixController {

    /**
     * 当前播放位置命中的互动广告index，负数表示当前没有命中的广告
     */
    public int lastBidIndex = -1;
    /**
     * 上一次处理过播放状态变化时的index，-1表示还没有处理过
     */
    public int lastReportedIndex = -1;

    /**
     * Owns the bid list and the flags; it is created once here, refilled by onData and emptied by
     * resetState.
     */
    public BidState bidState;

    public BidPlayback(PlayerAdContext context, ViewGroup parent) {
        super(context, parent);
        bidState = new BidState(context);
    }

    @Override
    public void resetState() {
        super.resetState();

        bidState.reset();
    }

    @Override
    public void onData(Object data) {
        if (!enabled) {
            return;
        }

        // The cast is unchecked; a list holding other element types fails inside the try below,
        // while a null list is still stored and still ends with started set to true.
        List<BidInfo> bidInfoList = (List<BidInfo>) data;

        // init reloads adjustTime and replaces both flag arrays, so every new list starts with no
        // bid impressed or ended.
        bidState.init(this);
        try {
            bidState.bidList = bidInfoList;
            List<Point> points = bidState.host.pointOffsetList;
            // Unless both the bid list and the point list are non-empty, nothing is shifted or
            // reported, but the list is still stored and started still becomes true.
            if (bidInfoList != null && !bidInfoList.isEmpty() && points != null && !points.isEmpty()) {
                int size = bidState.bidList.size();
                for (int index = 0; index < size; index++) {
                    BidInfo info = bidState.bidList.get(index);
                    info.setType(27);
                    // A bid without a video id is reported as an xad_error trace with the session
                    // tag, then processed like the others.
                    if (TextUtils.isEmpty(info.getVideoId())) {
                        String videoId = info.getVideoId();
                        String sessionId = bidState.host.playerVideoInfo.tag;
                        HashMap<String, String> map = new HashMap<>(16);
                        map.put("vid", videoId);
                        map.put("session_id", sessionId);
                        UtTracker.getInstance().sendTrace("xad_error", String.valueOf(27), "62004", map);
                    }
                    // Flags are keyed by list position, the same index that onSizeChanged and
                    // onPlayStateChanged use.
                    bidState.impressedFlags.put(index, false);
                    bidState.endedFlags.put(index, false);
                    SceneInfo sceneInfo = info.getSceneInfo();
                    if (sceneInfo != null) {
                        // 累加该视频之前各点位的时长（毫秒转为秒）
                        int pointCount = points.size();
                        // Adds p / 1000 (integer division) for every point before the first one
                        // whose r equals this bid's video id, then subtracts adjustTime; e.g.
                        // start 10, earlier points with p 120000 and 60500, adjustTime 1 gives 10
                        // + 120 + 60 - 1 = 189. If no point matches, every point is added.
                        for (int pointIndex = 0; pointIndex < pointCount
                                && !points.get(pointIndex).r.equals(info.getVideoId()); pointIndex++) {
                            sceneInfo.setStartTime(sceneInfo.getStartTime() + points.get(pointIndex).p / 1000);
                        }
                        sceneInfo.setStartTime(sceneInfo.getStartTime() - bidState.adjustTime);
                    }
                }
                // Stores the same list on the host as bidInfoList and reports the scene events for
                // it.
                AdHelper.reportSceneEvents("xad_node", bidState.host.bidInfoList = bidState.bidList, 27);
            }
        } catch (Exception e) {
            e.printStackTrace();
            started = false;
            return;
        }

        started = true;

        // Clearing both indexes makes the next position that hits a bid count as a change.
        lastBidIndex = -1;
        lastReportedIndex = -1;
    }

    @Override
    public void onSizeChanged(final int width, int w) {
        if (!enabled) {
            return;
        }
        if (!started) {
            return;
        }

        // Nothing is tracked in full screen, so the index and the flags stay as they were.
        if (host.playerControl.isFullScreen()) {
            return;
        }

        List<BidInfo> bidList = bidState.bidList;
        if (bidList == null || bidList.isEmpty()) {
            return;
        }

        // 命中某条广告的时间区间时为其下标；未命中但在某区间前后3秒内时为-2，否则为-1
        int matchIndex = -1;
        int nearIndex = -1;
        int size = bidList.size();
        // Example: start 100 and duration 15 give the inclusive window 100..115; position 98 only
        // sets nearIndex to -2, position 105 picks this bid and stops the scan. A near hit counts
        // only when no bid matches.
        for (int index = 0; index < size; index++) {
            BidInfo info = bidList.get(index);
            if (info == null || info.getSceneInfo() == null) {
                continue;
            }
            long start = info.getSceneInfo().getStartTime();
            long end = info.getDuration() + start;
            long position = width;
            if (position >= start - 3L && position <= 3L + end) {
                nearIndex = -2;
            }
            if (position >= start && position <= end) {
                // bidInfo keeps the last matched bid after the position leaves its window, which
                // the completion check below relies on.
                bidState.bidInfo = info;
                matchIndex = index;
                break;
            }
        }
        lastBidIndex = matchIndex > -1 ? matchIndex : nearIndex;
        // onPlayStateChanged(0) resets lastBidIndex to -1 before the assignment below, so a near
        // result (-2) is stored as -1 and differs again on the next near call.
        if (lastBidIndex != lastReportedIndex) {
            if (lastBidIndex > -1) {
                onPlayStateChanged(1);
            } else {
                onPlayStateChanged(0);
            }
            lastReportedIndex = lastBidIndex;
        }

        // 播放位置在当前广告结束时间前后1秒内视为播放完成
        BidInfo currentBid = bidState.bidInfo;
        boolean complete = false;
        // Example: start 100 and duration 15 give end 115, so positions 114 to 116 count as
        // complete; at 116 the bid no longer matches, lastBidIndex has become -1 and play_end is
        // skipped, so it is sent at 114 or 115.
        if (currentBid != null && currentBid.getSceneInfo() != null) {
            int startTime = currentBid.getSceneInfo().getStartTime();
            long end = currentBid.getDuration() + startTime;
            long position = width;
            if (position >= end - 1L && position <= end + 1L) {
                complete = true;
            }
        }

        if (complete) {
            if (enabled && started) {
                List<BidInfo> currentList = bidState.bidList;
                if (currentList != null && lastBidIndex >= 0 && lastBidIndex < currentList.size()) {
                    try {
                        // play_end is sent only after an imp for the same index and only once; the
                        // try catches failures such as the flag arrays having been set to null by
                        // BidState.reset.
                        if (bidState.impressedFlags.get(lastBidIndex) && !bidState.endedFlags.get(lastBidIndex)) {
                            bidState.endedFlags.put(lastBidIndex, true);
                            AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(bidState.bidList.get(lastBidIndex),
                                    "play_end", true, bidState.host.hasVideoInfo());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onReset() {
        resetState();
    }

    /**
     * State 1 means the position lies inside a bid window; any other value hides the component and
     * clears lastBidIndex.
     */
    public final void onPlayStateChanged(int playState) {
        if (!enabled) {
            return;
        }
        if (!started) {
            return;
        }
        List<BidInfo> bidList = bidState.bidList;
        if (bidList == null) {
            return;
        }
        switch (playState) {
            case 1:
                showing = true;
                if (lastBidIndex >= 0 && lastBidIndex < bidList.size()) {
                    // Plugin 23 is destroyed on every call with a valid index, before the
                    // once-only imp check.
                    host.destroyPlugin(23);
                    try {
                        if (!bidState.impressedFlags.get(lastBidIndex)) {
                            bidState.impressedFlags.put(lastBidIndex, true);
                            AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(bidState.bidList.get(lastBidIndex),
                                    "imp", true, bidState.host.hasVideoInfo());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                lastBidIndex = -1;
                showing = false;
                break;
        }
    }

    /**
     * Nothing happens on pause; the index and the flags survive it.
     */
    @Override
    public void onPause() {
    }
}
