package app.core.feed.common.base.module;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Feed-wide counters shared by the card views.
 */
public class FeedModule {
    /** Next id for views made in code. */
    public static final AtomicInteger viewIdCounter = new AtomicInteger(1);
}
