package app.core.abtest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The AB-test groups this device is in: experiment id to group id, as the experiment service
 * hands them out. An experiment the device is not in has no entry.
 */
public class ABTestManager {
    private static final ABTestManager INSTANCE = new ABTestManager();

    public final Map<String, String> experimentGroups = new ConcurrentHashMap<>();

    public static ABTestManager getInstance() {
        return INSTANCE;
    }
}
