/*
 * Process-wide singleton that holds a concurrent map of state keyed by string, plus a set of
 * StateListener callbacks. getInstance uses double-checked locking on the volatile field, so
 * callers racing on first use all get the same store.
 */
package app.state2;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StateStore {
    public static volatile StateStore instance;
    public Map<String, ?> stateMap = new ConcurrentHashMap<>();
    public volatile Set<StateListener> listeners = new HashSet<>();

    public static StateStore getInstance() {
        if (instance == null) {
            synchronized (StateStore.class) {
                // Checked again under the lock, because another thread may have created the store
                // after the first check.
                if (instance == null) {
                    instance = new StateStore();
                }
            }
        }
        return instance;
    }
}
