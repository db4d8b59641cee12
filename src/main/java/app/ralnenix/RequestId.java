/*
 * Gives each request a unique id from a shared atomic counter, starting at 1.
 */
package app.ralnenix;

import java.util.concurrent.atomic.AtomicLong;

/**
 * LightBus事件的唯一ID
 *
 */
public class RequestId {
    public static volatile AtomicLong counter = new AtomicLong(0);

    public final long id;

    public RequestId(String eventType) {
        id = counter.incrementAndGet();
    }
}
