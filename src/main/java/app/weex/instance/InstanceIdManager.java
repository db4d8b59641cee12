package app.weex.instance;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Gives each weex page instance an id unique within the process: a sequence number and the
 * page object's identity hash.
 */
public class InstanceIdManager {
    public static final InstanceIdManager INSTANCE = new InstanceIdManager();

    public final AtomicInteger sequence = new AtomicInteger();

    public static InstanceIdManager getInstance() {
        return INSTANCE;
    }

    public String generateInstanceId(Object page) {
        return sequence.incrementAndGet() + "_" + Integer.toHexString(System.identityHashCode(page));
    }
}
