package app.core.service.lookup;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

import app.detail.log.DetailLog;

/**
 * The detail page's load tracking: the time of each stage since the page was entered, and extra
 * facts about the load (where the data came from, the play code ...). commit sends them all in
 * one remote log line, under the page's play mode.
 */
public class PageTrackService {

    private static final PageTrackService INSTANCE = new PageTrackService();

    /** The detail page's load tracking (one page loads at a time). */
    public static PageTrackService getInstance() {
        return INSTANCE;
    }

    private long startTime = SystemClock.elapsedRealtime();
    private final Map<String, Long> stages = new LinkedHashMap<>();
    private final Map<String, String> extras = new LinkedHashMap<>();

    /** Starts a new page's tracking, dropping what an earlier page left. */
    public synchronized void start() {
        startTime = SystemClock.elapsedRealtime();
        stages.clear();
        extras.clear();
    }

    public void track(String stage) {
        track(stage, false);
    }

    /** Records the stage's time; once keeps the first time when the stage comes again. */
    public synchronized void track(String stage, boolean once) {
        if (stage == null || (once && stages.containsKey(stage))) {
            return;
        }
        stages.put(stage, SystemClock.elapsedRealtime() - startTime);
    }

    public synchronized void addExtra(String key, String value) {
        if (key != null) {
            extras.put(key, value);
        }
    }

    public synchronized void commit(String pageMode) {
        DetailLog.log("PageTrack", "pageMode=" + pageMode + " stages=" + stages + " extras=" + extras);
        tlog.report.TLogReporter.getInstance().reportTLog("播放页业务", "页面性能", "pageMode=" + pageMode + " stages=" + stages + " extras=" + extras);
    }

    public synchronized void destroy() {
        stages.clear();
        extras.clear();
    }
}
