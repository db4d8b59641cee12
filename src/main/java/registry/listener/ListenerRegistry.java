package registry.listener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners told when the experiment buckets of this user change.
 */
public class ListenerRegistry {

    /** Gets the experiment buckets (experiment id to bucket id) after each parse. */
    public interface BucketListener {
        void onBucketsChanged(Map<String, String> buckets);
    }

    private static final List<BucketListener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void register(BucketListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void notifyBucketsChanged(Map<String, String> buckets) {
        for (BucketListener listener : LISTENERS) {
            listener.onBucketsChanged(buckets);
        }
    }
}
