package app.preload.util;

import java.util.HashMap;
import java.util.Map;

import preload2.callback.PreloadResultCallback;

/**
 * Ends a preload: tells its callback (when there is one) which path ended it.
 */
public class PreloadResultUtils {
    public static void notifyResult(PreloadResultCallback callback, String sourceFrom) {
        if (callback == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("sourceFrom", sourceFrom);
        callback.onResult(params);
    }
}
