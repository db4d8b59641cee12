package shared.modules.detail.helper.perf;

import android.os.SystemClock;
import android.util.Log;

import app.core.service.lookup.PageTrackService;
import preload.DetailPerformanceConfig;

/**
 * Times one detail page load: the request (sent to answered) and the parse of the answer. Each
 * finished span goes to the page's load tracking as an extra, and to the "NewPF" log when the
 * performance log is on.
 */
public class PageLoadTracker {

    private long requestStart;
    private long parseStart;

    public static boolean isLogEnabled() {
        return DetailPerformanceConfig.isLogEnabled();
    }

    public void startRequest() {
        requestStart = SystemClock.elapsedRealtime();
    }

    public void endRequest() {
        report("requestTime", requestStart);
    }

    public void startParse() {
        parseStart = SystemClock.elapsedRealtime();
    }

    public void endParse() {
        report("parseTime", parseStart);
    }

    private void report(String name, long start) {
        if (start <= 0) {
            return;
        }
        long cost = SystemClock.elapsedRealtime() - start;
        PageTrackService.getInstance().addExtra(name, String.valueOf(cost));
        if (isLogEnabled()) {
            Log.e("NewPF", name + " = " + cost);
        }
    }
}
