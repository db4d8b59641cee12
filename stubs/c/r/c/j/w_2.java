// Stand-in for Huawei Mobile Services' entry group (shipped obfuscated): a(key) is the item of that
// key or null.
package c.r.c.j;

import java.util.concurrent.ConcurrentHashMap;

public class w_2 {
    public final ConcurrentHashMap<String, k0> items = new ConcurrentHashMap<>();

    public k0 a(String key) {
        return items.get(key);
    }
}
