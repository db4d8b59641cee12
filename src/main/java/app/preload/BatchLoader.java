package app.preload;

import com.taobao.orange.OrangeConfigImpl;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads remote configuration values ahead of use, a batch of keys of one namespace at a time, and
 * keeps them by "namespace/key". After a load further loads are skipped until the caller clears
 * throttled again.
 */
public class BatchLoader {

    private static final BatchLoader INSTANCE = new BatchLoader();

    public volatile boolean throttled;

    public final Map<String, String> values = new ConcurrentHashMap<>();

    public static BatchLoader getInstance() {
        return INSTANCE;
    }

    public void load(String namespace, List<String> keys) {
        if (throttled || keys == null) {
            return;
        }
        throttled = true;
        for (String key : keys) {
            String value = OrangeConfigImpl.a.getConfig(namespace, key, null);
            if (value != null) {
                values.put(namespace + "/" + key, value);
            }
        }
    }
}
