/*
 * Tags a download event with its source type and sends it as a page track, merging the type into
 * the report's existing track info; nothing is sent while report is null.
 */
package app.vase.child.download;

import c.q0.g4.util.AppUtils2;

import com.youku.arch.pom.base.ReportExtend;

import java.util.HashMap;

public class DownloadReporter {

    public int count = 0;
    public ReportExtend report;
    public String url;
    /** The child app's install state at the last check: 0 not checked, 1 installed, 2 missing. */
    public int installState;

    public void reportDownload(boolean isCache) {
        if (report == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // A url starting with http always gives 0, whatever isCache is; otherwise a cached
        // download gives 1 and any other gives 2.
        params.put("download_type", url != null && url.startsWith("http") ? "0" : isCache ? "1" : "2");
        String trackInfo = AppUtils2.mergeJsonMap(report.trackInfo, params);
        report.trackInfo = trackInfo;
        AppUtils2.sendPageTrack(report, null);
    }
}
