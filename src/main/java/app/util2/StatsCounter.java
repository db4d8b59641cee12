package app.util2;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts events by name for a page's statistics (how often each thing happened).
 */
public class StatsCounter {
    private final ConcurrentHashMap<String, AtomicInteger> counts = new ConcurrentHashMap<>();

    /** Counts one more of name and returns the new count. */
    public int increment(String name) {
        AtomicInteger count = counts.get(name);
        if (count == null) {
            AtomicInteger created = new AtomicInteger();
            count = counts.putIfAbsent(name, created);
            if (count == null) {
                count = created;
            }
        }
        return count.incrementAndGet();
    }

    /** How many of name were counted; 0 for none. */
    public int get(String name) {
        AtomicInteger count = counts.get(name);
        return count == null ? 0 : count.get();
    }
}
