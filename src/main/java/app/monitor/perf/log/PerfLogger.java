package app.monitor.perf.log;

import android.util.Log;

/**
 * Log of performance measurements, under the "Perf_" prefix plus the measured subject.
 */
public class PerfLogger {
    public static void log(String subject, String message) {
        Log.i("Perf_" + subject, message);
    }
}
