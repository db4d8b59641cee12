package app.danmaku.request;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.danmaku.receiver.DanmakuHost;

/**
 * Where the loading of a video's danmaku stands: which minutes are loaded, pending, failed or
 * cached, the segment cursor of the current request and its retry bookkeeping. The manager
 * clears it on reset and release.
 */
public class DanmakuRequestState {
    public static boolean debug = false;

    public DanmakuHost host;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public volatile boolean paused;
    public boolean enableCache = true;
    public volatile boolean released;
    public volatile boolean loading;
    public volatile boolean segmentLoading;
    public volatile boolean preloading;
    public boolean hasError;
    public boolean firstLoad = true;
    public boolean completed;

    public String requestId = "";
    public Object currentRequest;
    public long lastRequestTime = -1L;
    public int retryCount;
    public String requestVid = "";
    public String requestShowId = "";
    public String requestTag = "";
    public String requestToken = "";

    public int currentMinute = -1;
    public int lastMinute = -1;
    public String lastKey = "";
    /** Minutes of the video, -1 while unknown. */
    public int durationMinutes = -1;

    public final Set<Integer> loadedMinutes = new HashSet<>();
    public final Set<Integer> pendingMinutes = new HashSet<>();
    public final Set<Integer> failedMinutes = new HashSet<>();
    public final Set<Integer> cachedMinutes = new HashSet<>();

    public String cursor = "";
    public String segmentId = "";
    public String version = "";
    public int segmentIndex = -1;
    public int totalSegments = -1;
    public final Map<String, Object> segmentCache = new HashMap<>();

    /** CDN list URLs of this request (emptied when they fail) and the grouping interval. */
    public String listUrl = "";
    public String groupListUrl = "";
    public int groupInterval = 1;

    /** Whether the danmaku of this minute are already held locally. */
    public synchronized boolean isMinuteCached(int minute) {
        return cachedMinutes.contains(minute) || loadedMinutes.contains(minute);
    }

    public synchronized void setDurationMinutes(int minutes) {
        this.durationMinutes = minutes;
    }

    /** Offline playback: every minute of the video is read from the downloaded danmaku. */
    public synchronized void loadOfflineMinutes(int minutes) {
        for (int minute = 0; minute <= minutes; minute++) {
            cachedMinutes.add(minute);
        }
    }
}
