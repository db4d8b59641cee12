package func.config.tips;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The remotely configured toasts per play source, keyed by toast id.
 */
public class ToastStore {
    public static final ConcurrentHashMap<String, ConcurrentHashMap<Integer, ToastInfo>> toastInfos = new ConcurrentHashMap<>();

    /** The source's toast with the lowest id, or null when the source has none. */
    public static ToastInfo getToastInfo(String playerSource) {
        Map<Integer, ToastInfo> toasts = playerSource == null ? null : toastInfos.get(playerSource);
        if (toasts == null || toasts.isEmpty()) {
            return null;
        }
        ToastInfo first = null;
        for (Map.Entry<Integer, ToastInfo> entry : toasts.entrySet()) {
            if (first == null || entry.getKey() < first.toastId) {
                first = entry.getValue();
            }
        }
        return first;
    }
}
