package app.core.vip.stats.report;

import java.util.HashMap;
import java.util.Map;

import app.core.stats.StatsReporter;

/**
 * Reports pay monitor points (pay flow states and exceptions) as arch events; null fields are
 * left out.
 */
public class PayMonitorReporter {

    public static void report(String bizType, String className, String errorCode, String errorMsg, String orderId,
                              String payChannel, String productId, String skuId, String scene, String sessionId,
                              String userId, String extra) {
        Map<String, String> args = new HashMap<>();
        put(args, "bizType", bizType);
        put(args, "className", className);
        put(args, "errorCode", errorCode);
        put(args, "errorMsg", errorMsg);
        put(args, "orderId", orderId);
        put(args, "payChannel", payChannel);
        put(args, "productId", productId);
        put(args, "skuId", skuId);
        put(args, "scene", scene);
        put(args, "sessionId", sessionId);
        put(args, "userId", userId);
        put(args, "extra", extra);
        StatsReporter.reportArchEvent("arch_events", 19999, "arch_events", "PayMonitor", bizType == null ? "" : bizType, args);
    }

    private static void put(Map<String, String> args, String key, String value) {
        if (value != null) {
            args.put(key, value);
        }
    }
}
