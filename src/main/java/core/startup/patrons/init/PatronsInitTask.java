package core.startup.patrons.init;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Reports the result code of a Patrons init, off the starting thread. */
public class PatronsInitTask implements Runnable {
    private final Context context;
    private final int code;

    public PatronsInitTask(Context context, int code) {
        this.context = context;
        this.code = code;
    }

    @Override
    public void run() {
        Map<String, String> args = new HashMap<>();
        args.put("code", String.valueOf(code));
        args.put("success", String.valueOf(code == 0));
        Log.i("PatronsInitTask", "patrons init " + args + " in " + (context == null ? "?" : context.getPackageName()));
        app.core.stats.StatsReporter.trackEvent("patrons", "patrons_init", args);
    }
}
