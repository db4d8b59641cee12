package app.danmaku.services.monitor;

import java.util.ArrayList;
import java.util.List;

import app.danmaku.request.DanmakuRequestState;
import app.danmaku.service.ApiService2;
import app.danmaku.core.timeline.DanmakuTimeline;
import app.danmaku.services.ServiceRegistry;
import app.danmaku.view.DanmakuView2;

import com.youku.danmaku.core.base.DanmakuCoreApi;

/**
 * Watches whether the danmaku of a video actually reach the screen: how many were shown,
 * hidden, dropped, overlapped, delayed or failed, which are still pending, and which minutes
 * were loaded. The statistics are flushed to the API log (when the monitor switch allows it)
 * before each reset, i.e. on a new video and on release.
 */
public class DanmakuDisappearMonitorAdapter extends DanmakuTimeline {

    /** A point of the timeline: the last minute reported, -1 when none. */
    public class Tracker {
        public final String name;
        public int position = -1;

        public Tracker(String name) {
            this.name = name;
        }

        /** Reports which of the video's minutes were loaded, up to the given minute count. */
        public void report(int minutes) {
            if (!MonitorSwitch.timeMonitor || minutes <= 0 || minutes == position) {
                return;
            }
            int loaded = 0;
            if (requestState != null) {
                for (int minute = 0; minute < minutes; minute++) {
                    if (requestState.isMinuteCached(minute)) {
                        loaded++;
                    }
                }
            }
            position = minutes;
            ApiService2.ApiRequest request = newRequest(name);
            request.put("minutes", String.valueOf(minutes));
            request.put("loadedMinutes", String.valueOf(loaded));
            ServiceRegistry.get(ApiService2.class).log(request);
        }
    }

    /** The last danmaku shown or hidden: its index in the pending list and its text. */
    public static class Record {
        public int index = -1;
        public String text = "";
    }

    public static class Counters {
        public int shown;
        public int hidden;
        public int dropped;
        public int overlapped;
        public int delayed;
        public int failed;
    }

    public final DanmakuView2 danmakuView;
    public final DanmakuRequestState requestState;
    public final DanmakuCoreApi coreApi;

    /** Non-zero while show (disappear) statistics wait to be flushed. */
    public int showStatsState;
    public int disappearStatsState;
    public int switchState;
    public String videoId;
    public String showId;
    public String videoTag;
    public boolean isOffline;
    public boolean released;

    /** Ids of danmaku waiting to be seen on screen (to leave it); guarded by the list itself. */
    public final List<Long> pendingShown = new ArrayList<>();
    public final List<Long> pendingHidden = new ArrayList<>();
    public final Tracker primaryTracker = new Tracker("YKDanmaku.Monitor.Load");
    public final Tracker secondaryTracker = new Tracker("YKDanmaku.Monitor.Preload");
    public final Record lastShownRecord = new Record();
    public final Record lastHiddenRecord = new Record();
    public final Counters counters = new Counters();

    public DanmakuDisappearMonitorAdapter(DanmakuView2 danmakuView, DanmakuRequestState requestState, DanmakuCoreApi coreApi) {
        this.danmakuView = danmakuView;
        this.requestState = requestState;
        this.coreApi = coreApi;
    }

    public final ApiService2.ApiRequest newRequest(String name) {
        ApiService2.ApiRequest request = new ApiService2.ApiRequest(name);
        request.put("vid", videoId == null ? "" : videoId);
        request.put("sid", showId == null ? "" : showId);
        request.put("videoTag", videoTag == null ? "" : videoTag);
        request.put("offline", String.valueOf(isOffline));
        request.put("switch", String.valueOf(switchState));
        return request;
    }

    /** Sends the show statistics gathered since the last reset. */
    public void flushShowStats() {
        if (showStatsState == 0 || !MonitorSwitch.errorMonitor) {
            return;
        }
        ApiService2.ApiRequest request = newRequest("YKDanmaku.Monitor.Show");
        request.put("shown", String.valueOf(counters.shown));
        request.put("dropped", String.valueOf(counters.dropped));
        request.put("overlapped", String.valueOf(counters.overlapped));
        request.put("delayed", String.valueOf(counters.delayed));
        synchronized (pendingShown) {
            request.put("pending", String.valueOf(pendingShown.size()));
        }
        request.put("lastText", lastShownRecord.text);
        ServiceRegistry.get(ApiService2.class).log(request);
    }

    /** Sends the disappear statistics gathered since the last reset. */
    public void flushDisappearStats() {
        if (disappearStatsState == 0 || !MonitorSwitch.errorMonitor) {
            return;
        }
        ApiService2.ApiRequest request = newRequest("YKDanmaku.Monitor.Disappear");
        request.put("hidden", String.valueOf(counters.hidden));
        request.put("failed", String.valueOf(counters.failed));
        synchronized (pendingHidden) {
            request.put("pending", String.valueOf(pendingHidden.size()));
        }
        request.put("lastText", lastHiddenRecord.text);
        ServiceRegistry.get(ApiService2.class).log(request);
    }

    public void resetShowStats() {
        showStatsState = 0;
        counters.shown = 0;
        counters.dropped = 0;
        counters.overlapped = 0;
        counters.delayed = 0;
        lastShownRecord.index = -1;
        lastShownRecord.text = "";
        synchronized (pendingShown) {
            pendingShown.clear();
        }
    }

    public void resetDisappearStats() {
        disappearStatsState = 0;
        counters.hidden = 0;
        counters.failed = 0;
        lastHiddenRecord.index = -1;
        lastHiddenRecord.text = "";
        synchronized (pendingHidden) {
            pendingHidden.clear();
        }
    }
}
