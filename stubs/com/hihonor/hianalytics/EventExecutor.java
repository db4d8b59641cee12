// Stand-in for the Honor analytics SDK (com.hihonor.hianalytics): the one background thread that
// stores and reports events in order, and the event map to JSON.
package com.hihonor.hianalytics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class EventExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "HiAnalyticsEvent");
        t.setDaemon(true);
        return t;
    });

    private EventExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                HiLog.e("EventExecutor", "task failed: " + e.getClass().getName());
            }
        });
    }

    public static JSONObject mapToJson(Map<String, String> map) {
        JSONObject json = new JSONObject();
        if (map == null) {
            return json;
        }
        for (Map.Entry<String, String> e : map.entrySet()) {
            try {
                json.put(e.getKey(), e.getValue());
            } catch (JSONException ex) {
                // a null key is left out
            }
        }
        return json;
    }
}
