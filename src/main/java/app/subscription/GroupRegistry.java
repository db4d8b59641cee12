/*
 * Holds a String-keyed map of Subscriber sets and a volatile static sInstance field.
 */
package app.subscription;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class GroupRegistry {

    public static volatile GroupRegistry sInstance;
    public Map<String, Set<Subscriber>> groups = new HashMap<>();

    public GroupRegistry() {
        new HashMap<>(2);
    }
}
