package app.weex;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Gives each weex page (by its owner, e.g. a fragment) one instance id for its life. */
public class WeexInstanceRegistry {

    private static final WeexInstanceRegistry INSTANCE = new WeexInstanceRegistry();

    private final Map<Object, String> ids = new WeakHashMap<>();
    private final AtomicInteger next = new AtomicInteger(1);

    public static WeexInstanceRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized String getInstanceId(Object owner) {
        String id = ids.get(owner);
        if (id == null) {
            id = String.valueOf(next.getAndIncrement());
            ids.put(owner, id);
        }
        return id;
    }
}
