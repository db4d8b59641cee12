package app.core.runtime.counter;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the live threads of the process by name, for crash reports. Numbers in a name are
 * dropped, so the threads of one pool ("pool-1-thread-3", "pool-1-thread-4") count as one name.
 */
public class CounterRegistry {

    /** Thread name (without numbers) to the number of live threads carrying it. */
    public static Map<String, Integer> getCounters() {
        Map<String, Integer> counters = new HashMap<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            String key = name == null ? "" : name.replaceAll("\\d+", "");
            Integer count = counters.get(key);
            counters.put(key, count == null ? 1 : count + 1);
        }
        return counters;
    }
}
