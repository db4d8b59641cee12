package app.core.unic.analytics;

import java.util.HashMap;

import app.core.stats.StatsReporter;

/**
 * The unic container page's load report: the page url, the engine it rendered with, whether it
 * rendered and how long it took from the page's start. A page load is reported once.
 */
public class AnalyticsHelper {
    public long startTime;
    public String url;
    public String renderType;
    public boolean success;
    public boolean reported;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void report() {
        if (reported) {
            return;
        }
        reported = true;
        HashMap<String, String> args = new HashMap<>();
        args.put("url", url == null ? "" : url);
        args.put("renderType", renderType == null ? "" : renderType);
        args.put("success", success ? "1" : "0");
        args.put("duration", String.valueOf(startTime > 0 ? System.currentTimeMillis() - startTime : 0));
        StatsReporter.reportCustomEvent("page_unic_container", 19999, "unic_render", url, renderType, args);
    }
}
