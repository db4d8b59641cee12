package app.danmaku.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.danmaku.receiver.DanmakuHost;
import app.danmaku.cdn.fetch.DanmakuFetcher;

import com.youku.danmaku.core.common.ListTimeModel;
import com.youku.danmaku.data.dao.DanmakuList;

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

    /** Threads of the first list load, of the following segments and of the preloading. */
    public final Loader primaryLoader = new Loader();
    public final Loader segmentLoader = new Loader();
    public final Loader preloadLoader = new Loader();
    /** Runs the minute requests of this state; dropped on release. */
    public RequestWorker requestWorker = new RequestWorker(this);

    /** One request thread; release shuts it down. */
    public static class Loader {
        public final ExecutorService executor = Executors.newSingleThreadExecutor();
    }

    /** Told of each minute's list; results arriving while no listener is set are dropped. */
    public interface ListListener {
        void onListLoaded(int minute, List<DanmakuList.DanmakuItem> items);

        void onListFailed(int minute, int code, String msg);
    }

    /**
     * Fetches the danmaku list of one minute on a loader's thread with the fetcher set by the
     * owner, keeps the loaded/pending/failed minutes of the state, and hands the result on.
     */
    public static class RequestWorker {
        public final DanmakuRequestState state;
        public DanmakuFetcher<List<DanmakuList.DanmakuItem>> fetcher;
        public volatile ListListener listener;

        public RequestWorker(DanmakuRequestState state) {
            this.state = state;
        }

        public void setListener(ListListener listener) {
            this.listener = listener;
        }

        public void request(final int minute, Loader loader) {
            final DanmakuFetcher<List<DanmakuList.DanmakuItem>> source = fetcher;
            if (source == null || state.released || loader.executor.isShutdown()) {
                return;
            }
            synchronized (state) {
                if (state.pendingMinutes.contains(minute) || state.isMinuteCached(minute)) {
                    return;
                }
                state.pendingMinutes.add(minute);
            }
            state.lastRequestTime = System.currentTimeMillis();
            final ListTimeModel timeModel = new ListTimeModel();
            timeModel.type = "CDN";
            timeModel.startTime = state.lastRequestTime;
            timeModel.mat = String.valueOf(minute);
            timeModel.videoId = state.requestVid;
            timeModel.showId = state.requestShowId;
            final String url = TextUtils.isEmpty(state.groupListUrl) ? state.listUrl : state.groupListUrl;
            loader.executor.execute(new Runnable() {
                @Override
                public void run() {
                    source.fetch(url, state.requestVid, state.groupInterval, minute, null, timeModel,
                            new ResultCallback<List<DanmakuList.DanmakuItem>>() {
                                @Override
                                public void onSuccess(List<DanmakuList.DanmakuItem> result) {
                                    synchronized (state) {
                                        state.pendingMinutes.remove(minute);
                                        state.failedMinutes.remove(minute);
                                        state.loadedMinutes.add(minute);
                                    }
                                    ListListener l = listener;
                                    if (l != null && !state.released) {
                                        l.onListLoaded(minute, result);
                                    }
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    synchronized (state) {
                                        state.pendingMinutes.remove(minute);
                                        state.failedMinutes.add(minute);
                                        state.hasError = true;
                                    }
                                    ListListener l = listener;
                                    if (l != null && !state.released) {
                                        l.onListFailed(minute, code, msg);
                                    }
                                }
                            });
                }
            });
        }
    }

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
