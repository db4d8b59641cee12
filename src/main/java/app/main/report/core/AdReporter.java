package app.main.report.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.track.UtTracker;

import com.youku.ykadanalytics.YKAdReporterType;

/**
 * Reports one ad event (click, exposure, ...) with the ad's monitor urls as an "xad_report" trace.
 */
public class AdReporter {
    public static final AdReporter instance = new AdReporter();

    public void report(String adId, List<String> monitorUrls, YKAdReporterType type, Map<String, String> params) {
        Map<String, String> map = params != null ? new HashMap<>(params) : new HashMap<String, String>();
        map.put("adid", adId);
        if (monitorUrls != null) {
            map.put("monitors", TextUtils.join(",", monitorUrls));
        }
        UtTracker.getInstance().sendTrace("xad_report", adId, type != null ? type.name() : null, map);
    }
}
