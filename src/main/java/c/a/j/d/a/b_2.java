package c.a.j.d.a;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of render plugin factories: for each config url, the factory of each view type.
 */
public class b_2 {

    private static volatile b_2 instance;

    private final Map<String, Map<String, c.a.j.d.b.b_2>> factories = new ConcurrentHashMap<>();

    public static b_2 a() {
        if (instance == null) {
            synchronized (b_2.class) {
                if (instance == null) {
                    instance = new b_2();
                }
            }
        }
        return instance;
    }

    /**
     * Registers factory for the view type under url, replacing an earlier one.
     */
    public void d(String url, String type, c.a.j.d.b.b_2 factory) {
        if (url == null || type == null || factory == null) {
            return;
        }
        Map<String, c.a.j.d.b.b_2> byType = factories.get(url);
        if (byType == null) {
            factories.putIfAbsent(url, new ConcurrentHashMap<String, c.a.j.d.b.b_2>());
            byType = factories.get(url);
        }
        byType.put(type, factory);
    }

    /**
     * The factory registered for the view type under url; null when none is.
     */
    public c.a.j.d.b.b_2 b(String url, String type) {
        if (url == null || type == null) {
            return null;
        }
        Map<String, c.a.j.d.b.b_2> byType = factories.get(url);
        return byType == null ? null : byType.get(type);
    }
}
