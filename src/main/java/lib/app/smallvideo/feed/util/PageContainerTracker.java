package lib.app.smallvideo.feed.util;

import java.lang.ref.WeakReference;

import app.core.arch.page.PageHost;

/**
 * Keeps the small-video page container whose first page of data arrived last (held weakly), so
 * the feed's helpers can reach its modules.
 */
public class PageContainerTracker {
    public static PageContainerTracker instance;

    public WeakReference<PageHost> pageRef;

    public void attach(PageHost pageHost) {
        pageRef = new WeakReference<>(pageHost);
    }

    /** The page attached last, null when none or when it is gone. */
    public PageHost get() {
        return pageRef != null ? pageRef.get() : null;
    }
}
