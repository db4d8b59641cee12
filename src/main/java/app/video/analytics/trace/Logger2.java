package app.video.analytics.trace;

import java.util.concurrent.atomic.AtomicLong;

/** Trace ids of the preload requests: the current time plus a sequence number, new on each call. */
public class Logger2 {
    private static final AtomicLong SEQUENCE = new AtomicLong();

    public static String now() {
        return System.currentTimeMillis() + "-" + SEQUENCE.incrementAndGet();
    }
}
