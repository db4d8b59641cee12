package core.modules.service.push.utils;

import android.content.Intent;
import android.os.Bundle;

import app.stats.StatsReporter;

import java.util.HashMap;

/**
 * Reports who started the push service (a partner app or the app itself): the start intent's
 * "source" / "from" extras and its other text extras.
 */
public class CooperationInitTask implements Runnable {
    public final Intent intent;

    public CooperationInitTask(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void run() {
        HashMap<String, String> args = new HashMap<>();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    args.put(key, (String) value);
                }
            }
        }
        String source = args.containsKey("source") ? args.get("source") : args.get("from");
        StatsReporter.report("PUSH_RECEIVER", 19999, "cooperationStart", source, intent.getAction(), args);
    }
}
