package app.youku.player.util;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.Map;

/**
 * Sends the multi-screen page's exposures (event 2201) and clicks (event 2101) of an spm
 * "a2h08.8165823.&lt;spmCD&gt;" with the business type and the params (may be null).
 */
public class MultiScreenReporter {
    public static final String PAGE = "page_playpage";
    public static final String SPM_AB = "a2h08.8165823.";

    public static void reportExposure(String spmCD, String businessType, Map<String, String> params) {
        send("2201", spmCD, businessType, params);
    }

    public static void reportClick(String businessType, Map<String, String> params, String spmCD) {
        send("2101", spmCD, businessType, params);
    }

    private static void send(String eventId, String spmCD, String businessType, Map<String, String> params) {
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(spmCD);
        builder.setEventPage(PAGE);
        builder.setProperty(UTHitBuilders.UTHitBuilder.FIELD_EVENT_ID, eventId);
        builder.setProperty("spm", SPM_AB + spmCD);
        if (businessType != null) {
            builder.setProperty("businessType", businessType);
        }
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.setProperty(entry.getKey(), entry.getValue());
            }
        }
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
