// Stand-in for the OneScheduler task scheduler's group settings (outside SDK, obfuscated
// c.a.d.c.g): how many tasks of a named group may run at once.
package c.a.d.c.g_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

public class b_2 {
    public static final b_2 a = new b_2();

    private final Map<String, Semaphore> groups = new ConcurrentHashMap<>();

    /** Lets at most maxConcurrency tasks of the group run at the same time. */
    public void b(String group, int maxConcurrency) {
        if (group != null && maxConcurrency > 0) {
            groups.put(group, new Semaphore(maxConcurrency, true));
        }
    }

    /** The permits of the group, or null when the group has no limit. */
    public Semaphore c(String group) {
        return group != null ? groups.get(group) : null;
    }
}
