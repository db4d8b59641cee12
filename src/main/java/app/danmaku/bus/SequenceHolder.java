/*
 * Holds one static atomic counter, starting at zero, shared process-wide.
 */
package app.danmaku.bus;

import java.util.concurrent.atomic.AtomicLong;

public class SequenceHolder {
    public static volatile AtomicLong sequence = new AtomicLong(0L);
}
