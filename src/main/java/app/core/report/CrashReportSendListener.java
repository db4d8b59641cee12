package app.core.report;

import android.util.Log;

/**
 * Told by the crash reporter when a crash report has been sent; it logs the outcome.
 */
public class CrashReportSendListener {

    public void onReportSent(String reportType, boolean success) {
        Log.i("CrashReport", "report " + reportType + (success ? " sent" : " not sent"));
    }
}
