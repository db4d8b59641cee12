/*
 * Handles "reportPerformance" calls on a Flutter method channel and forwards page load timings to
 * the monitor reporter held in AppHelper.jsBridge. The constructor registers that reporter once.
 * Each call parses the timing arguments from strings into doubles and keeps only plausible
 * measurements. It then writes them into a string map and commits them under the page URL. Calls
 * with other method names are left without a result call.
 */
package app.performance;

import android.text.TextUtils;

import app.ui.helper.AppHelper;
import kraken.util.MonitorReporter;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class PerformanceReportHandler implements MethodChannel.MethodCallHandler {
    public boolean initialized;

    public PerformanceReportHandler() {
        if (!initialized) {
            initialized = true;
        }

        // Registration only happens if jsBridge is already set when the handler is built. A
        // failing cast or register is printed, so construction still succeeds.
        if (AppHelper.jsBridge != null) {
            try {
                ((MonitorReporter) AppHelper.jsBridge).register();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // The method name is matched ignoring case, so "ReportPerformance" is also handled.
        if ("reportPerformance".equalsIgnoreCase(call.method)) {
            try {
                String pageURL = (String) call.argument("url");
                // A missing or non-numeric argument throws here and falls to the outer catch. For
                // example, "12.5" parses to 12.5.
                double totalTime = Double.parseDouble((String) call.argument("totalTime"));
                double initTime = Double.parseDouble((String) call.argument("initTime"));
                double getResourceTime = Double.parseDouble((String) call.argument("getResourceTime"));
                double loadBundleTime = Double.parseDouble((String) call.argument("loadBundleTime"));
                double runBundleTime = Double.parseDouble((String) call.argument("runBundleTime"));
                String cacheType = (String) call.argument("cacheType");
                double renderTime = Double.parseDouble((String) call.argument("renderTime"));

                // Only report plausible measurements
                if (!TextUtils.isEmpty(pageURL) &&
                        totalTime > 0 &&
                        initTime > 0 &&
                        getResourceTime > 0 &&
                        runBundleTime < 60000 &&
                        renderTime > 0) {
                    // loadBundleTime is not checked, and runBundleTime is only capped, so
                    // runBundleTime 60000 skips the report.
                    if (AppHelper.jsBridge != null) {
                        try {
                            Map<String, String> params = new HashMap<>();
                            // Concatenation uses the double's string form, so 1500 is sent as
                            // "1500.0".
                            params.put("totalTime", "" + totalTime);
                            params.put("initTime", "" + initTime);
                            params.put("getResourceTime", "" + getResourceTime);
                            params.put("loadBundleTime", "" + loadBundleTime);
                            params.put("runBundleTime", "" + runBundleTime);
                            // A missing cacheType is stored as the text "null".
                            params.put("cacheType", "" + cacheType);
                            params.put("renderTime", "" + renderTime);
                            ((MonitorReporter) AppHelper.jsBridge).commitStats(pageURL, params);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }
                // The caller gets success(null) whether or not the stats were sent.
                result.success(null);
            } catch (Throwable e) {
                // Parse and cast failures are also answered with success, so the caller never sees
                // an error.
                result.success(null);
            }
        }
    }
}
