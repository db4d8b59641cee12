// Stand-in for Huawei Mobile Services' registry of named entry groups (shipped obfuscated): b() is
// the process's registry, a(name) the group of that name or null.
package c.r.c.j;

import java.util.concurrent.ConcurrentHashMap;

public class l0 {
    private static final l0 INSTANCE = new l0();

    public final ConcurrentHashMap<String, w_2> groups = new ConcurrentHashMap<>();

    public static l0 b() {
        return INSTANCE;
    }

    public w_2 a(String name) {
        return groups.get(name);
    }
}
