package analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.login.analytics.report.HiAnalyticsService;

/** Sends analytics events through the device maker's analytics; values are sent as text. */
public class AnalyticsAgent {
    private static volatile AnalyticsAgent instance;

    public final Context context;

    private AnalyticsAgent(Context context) {
        this.context = context;
    }

    public static AnalyticsAgent getInstance(Context context) {
        if (instance == null) {
            synchronized (AnalyticsAgent.class) {
                if (instance == null) {
                    instance = new AnalyticsAgent(context == null ? null : context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void onEvent(AnalyticsEvent event) {
        if (event == null) {
            return;
        }
        HashMap<String, String> values = new HashMap<>();
        for (Map.Entry<String, Object> entry : event.params.entrySet()) {
            values.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        HiAnalyticsService.instance.reportEvent(event.eventId, event.label, "", values);
    }
}
